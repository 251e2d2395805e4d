/*
 * Lets Apache HttpClient make TLS sockets from a caller-supplied SSLContext. Both ways of creating
 * a socket, a new unconnected one and TLS layered over an already connected one, ask that
 * context's socket factory; everything else is inherited from the Apache class.
 */
package com.eldenix.app.trafficease.net;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * An Apache client socket factory whose sockets come from the given SSL context.
 */
public class SslSocketFactory extends SSLSocketFactory {
    private final SSLContext sslContext;

    public SslSocketFactory(SSLContext sslContext) throws NoSuchAlgorithmException,
            KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        // The cast picks the superclass constructor that takes a trust store, and its checked
        // exceptions are why this constructor declares them.
        super((KeyStore) null);
        this.sslContext = sslContext;
    }

    @Override
    public Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }
}
