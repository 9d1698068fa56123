/*
 * Process-wide holder for one TCP socket and its data streams, shared by every TcpConnector and
 * ImConnector through getInstance. connect opens the socket with a 30-second timeout and wraps its
 * streams; close shuts the socket and drops it so the next connect creates a fresh one.
 */
package com.im.sdk.core;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Socket Wrapper
 *
 */
public class SocketWrapper {

    private static SocketWrapper instance;

    /**
     * In milliseconds: an unreachable host fails after 30 seconds with SocketTimeoutException.
     */
    private static int connectTimeout = 30000;

    private Socket socket;
    private DataInputStream input;
    private DataOutputStream output;

    private SocketWrapper(){
        createSocket();
    }

    public static SocketWrapper getInstance(){
        if(instance == null){
            instance = new SocketWrapper();
        }
        return instance;
    }

    /**
     * 创建新的
     */
    private void createSocket(){
        if(socket == null){
            socket = new Socket();
        }
    }

    /**
     * 创建连接
     */
    public boolean connect(String ip, int port) throws IOException {
        InetSocketAddress socketAddress = new InetSocketAddress(ip, port);
        createSocket();
        socket.connect(socketAddress, connectTimeout);
        input = new DataInputStream(socket.getInputStream());
        output = new DataOutputStream(socket.getOutputStream());
        return true;
    }

    public void write(byte[] data) throws IOException {
        // Each packet is flushed right away instead of waiting for the buffer to fill.
        output.write(data);
        output.flush();
    }

    public DataInputStream getInput(){
        return input;
    }

    public DataOutputStream getOutput(){
        return output;
    }

    public synchronized void close() throws IOException{
        if(socket != null) {
            socket.close();
            // A closed java.net.Socket cannot be reconnected, so nulling it makes createSocket
            // build a new one on the next connect.
            socket = null;
        }
    }

}
