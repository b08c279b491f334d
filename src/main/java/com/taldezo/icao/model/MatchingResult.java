package com.taldezo.icao.model;

import java.io.Serializable;

/**
 * The server's matching_result object; nothing in the SDK reads its content.
 */
public class MatchingResult implements Serializable {
}
