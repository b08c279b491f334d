/*
 * A plain enum with no fields; its constant names are its only data.
 */
package com.taldezo.icao.model.v2.request;

/**
 * Why a process is created: a new identity, an authorisation, or a change (AMEND, ADJUST) that
 * carries the JWT of an earlier process as its claim source.
 */
public enum ProcessPurpose {
    CREATE,
    AUTHORIZE,
    AMEND,
    ADJUST
}
