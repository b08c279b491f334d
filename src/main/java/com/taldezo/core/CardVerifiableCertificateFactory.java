package com.taldezo.core;

import org.jmrtd.cert.CVCertificateFactorySpi;

/**
 * Reads card verifiable certificates (the terminal authentication chain): jmrtd's factory.
 */
public class CardVerifiableCertificateFactory extends CVCertificateFactorySpi {
}
