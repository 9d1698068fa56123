/*
 * Threaded TCP transceiver used by ImClientSession. connect or reconnect starts a connect thread
 * that opens the shared SocketWrapper and then launches one send thread and one receive thread.
 * send queues packets and wakes the send thread through sendLock; the receive thread reads a
 * four-byte integer and, when it is positive, passes it to InboundPacket.read and hands the packet
 * to the ConnectorListener. The loops run only while state equals stateRunning and running is
 * true; errors surface as onConnectionLost or onConnectFailed, and disconnect closes the socket
 * and interrupts all three threads.
 */
package com.im.sdk.core;

import android.util.Log;

import com.im.sdk.codec.PacketReader;
import me.mz.lanrorix.config.ServerConfig;
import com.im.sdk.core.packet.InboundPacket;
import com.im.sdk.core.packet.Packet;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * IM通信收发器
 *
 */
public class ImConnector {

    /**
     * Bit-valued codes, but state holds one at a time and is compared only with == and !=.
     */
    private final int stateConnecting = 1;//连接中
    private final int stateClosed = 2;//关闭
    private final int stateConnected = 4;//已连接
    private final int stateRunning = 8;//活跃
    private final int stateFailed = 16;//连接失败
    private final int stateRetrying = 32;//不断重连

    /**
     * Starts as stateConnected, so the first startThreads call passes the stateConnecting check.
     */
    private int state;

    /**
     * Defaults that reconnect uses when connect was never called.
     */
    private String host = ServerConfig.serverHost;
    private int port = 8999;

    private SocketWrapper socket;

    private Thread connectThread = null;
    private Thread sendThread = null;
    private Thread recvThread = null;

    /**
     * Second stop flag checked alongside state; disconnect and setRunning(false) clear it, and
     * startThreads sets it again.
     */
    private boolean running = true;

    /**
     * Unbounded queue filled by send from any thread and drained by the send thread; disconnect
     * clears it, dropping unsent packets.
     */
    private LinkedBlockingQueue<Packet> sendQueue = new LinkedBlockingQueue<Packet>();
    private final Object sendLock = new Object();

    private final String TAG = "ImConnector";

    private ConnectorListener listener;

    public ImConnector(ConnectorListener listener) {
        state = stateConnected;
        socket = null;
        this.listener = listener;
    }

    /**
     * 发送数据
     */
    public int send(Packet packet) {
        // Adding before notifying under the lock means the send thread either sees the packet in
        // its isEmpty check or is already waiting and gets woken.
        sendQueue.add(packet);
        synchronized (sendLock) {
            sendLock.notifyAll();
        }
        // The ID is returned immediately and does not mean the packet was written; writing happens
        // later on the send thread.
        return packet.getPacketId();
    }

    /**
     * 连接到服务器端
     */
    public void connect(String ip, int port) {
        this.host = ip;
        this.port = port;
        startThreads();
    }


    public void reconnect() {
        Log.d("ImConnector", "socket reconnect");
        startThreads();
    }

    /**
     * 创建连接
     */
    private boolean connectSocket(String ip, int port) throws SocketTimeoutException, IOException {
        // Every connector shares the process-wide SocketWrapper, so all of them use the same
        // socket.
        socket = SocketWrapper.getInstance();
        return socket.connect(ip, port);
    }

    /**
     * 开启一条新的线程
     * 连接服务器及启动相关服务
     */
    private void startThreads() {
        // Blocks only a second start during the connect phase; once state moves on, another call
        // starts another connect thread.
        if (state == stateConnecting) {
            return;
        }
        state = stateConnecting;
        setRunning(true);
        connectThread = new Thread(new ConnectRunnable());
        connectThread.start();
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    /**
     * 断开连接
     */
    public synchronized void disconnect() {
        try {
            // When the socket was never opened (socket null), state stays unchanged and only the
            // queue is cleared.
            if (state != stateClosed) {
                if (socket != null) {


                    // Clearing running first makes the loops exit at their next check; closing the
                    // socket makes a receive thread blocked in readFully throw.
                    running = false;

                    //关闭连接
                    socket.close();

                    try {
                        if (null != connectThread && connectThread.isAlive()) {
                            connectThread.interrupt();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        connectThread = null;
                    }

                    // Interrupting the send thread breaks its sendLock.wait with
                    // InterruptedException, which its catch reports as onConnectionLost.
                    try {
                        if (null != sendThread && sendThread.isAlive()) {
                            sendThread.interrupt();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        sendThread = null;
                    }

                    try {
                        if (null != recvThread && recvThread.isAlive()) {
                            recvThread.interrupt();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        recvThread = null;
                    }

                    state = stateClosed;
                }
            }
            sendQueue.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            System.gc();
        }
    }

    /**
     * 接收服务器返回的数据
     */
    private class RecvRunnable implements Runnable {

        @Override
        public void run() {
            try {
                // Runs only while state is stateRunning, so if connectSocket never set it the
                // thread exits at once.
                while (state != stateClosed && state == stateRunning && socket.getInput() != null && running) {
                    // Blocks until four bytes arrive; a stream closed by the server throws
                    // EOFException, which the catch below reports.
                    int messageType = PacketReader.readInt(socket.getInput(), 4);//读取数据包包含数据的长度
                    // A negative value disconnects; zero is skipped with nothing more read; a
                    // positive value is passed on to InboundPacket.read.
                    if (messageType < 0) {
                        disconnect();
                        break;
                    }

                    if (messageType > 0) {
                        InboundPacket inPacket = new InboundPacket();
                        inPacket.read(socket.getInput(), messageType);
                        if (listener != null) {
                            // The listener runs on this receive thread, so the next packet is not
                            // read until it returns.
                            listener.onPacket(inPacket);
                        }
                    }
                }
            } catch (SocketException se) {
                // Any exception, including the one raised when disconnect closes the socket, is
                // reported as a lost connection.
                if (listener != null) {
                    listener.onConnectionLost();
                }
                se.printStackTrace();
            } catch (Exception e) {
                if (listener != null) {
                    listener.onConnectionLost();
                }
                e.printStackTrace();
            }
            Log.v("ImConnector", "RecRunnable :End");
        }
    }

    private class SendRunnable implements Runnable {

        @Override
        public void run() {
            Log.v("ImConnector", "Send :Start");
            try {
                // Each pass drains the queue without blocking, then waits only if it is still
                // empty; checking inside the lock keeps a packet queued in between from being
                // missed.
                while (state != stateClosed && state == stateRunning && socket.getOutput() != null && running) {
                    Packet packet;
                    //check the send queue for anything new (non-blocking)
                    while ((packet = sendQueue.poll()) != null) {
                        //write packet to socket stream
                        socket.write(packet.toBytes());
                    }
                    synchronized (sendLock) {
                        //wait for more requests to send
                        if (sendQueue.isEmpty()) {
                            // Woken by notifyAll from send, or by disconnect's interrupt, which
                            // surfaces as InterruptedException in the catch below.
                            sendLock.wait();
                        }
                    }
                }
            } catch (SocketException se) {
                if (listener != null) {
                    listener.onConnectionLost();
                }
                se.printStackTrace();
            } catch (Exception e) {
                if (listener != null) {
                    listener.onConnectionLost();
                }
                e.printStackTrace();
            }
            Log.v("ImConnector", "SendRunnable :End");
        }

    }

    private class ConnectRunnable implements Runnable {

        @Override
        public void run() {
            Log.v("ImConnector", "Conn :Start");
            try {
                if (state != stateClosed && running) {
                    // state reaches stateRunning only after connectSocket returns true, which both
                    // worker loops require.
                    state = stateConnected;
                    if (connectSocket(host, port)) {
                        state = stateRunning;
                    }
                    // The workers start after connectSocket, since their loops read the socket's
                    // streams.
                    sendThread = new Thread(new SendRunnable());
                    recvThread = new Thread(new RecvRunnable());
                    sendThread.start();
                    recvThread.start();
                }
            } catch (Exception e) {
                // A timeout or IOException from SocketWrapper lands here with state left at
                // stateConnected, so a later startThreads is not blocked.
                if (listener != null) {
                    listener.onConnectFailed();
                }
                e.printStackTrace();
            } finally {
                Log.v("ImConnector", "Conn :End");
            }
        }
    }
}
