/*
 * Hostname check for TLS connections that returns whatever
 * ConditionalHttpDataSourceFactory.verifyHostname decides for the host and session.
 */
package com.ixberen.plus;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public final class LenientHostnameVerifier implements HostnameVerifier  {
    @Override
    public final boolean verify(String hostname, SSLSession session) {
        return  ConditionalHttpDataSourceFactory.verifyHostname(hostname, session);
    }
}
