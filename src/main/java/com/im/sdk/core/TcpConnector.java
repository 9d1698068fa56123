/*
 * Threaded TCP connector used by ImClient, with its own state machine and error handling. connect
 * records the address and starts a connect thread; on success it reports
 * onConnectStateChanged(true), sets stateRunning and starts one send thread and one receive
 * thread. send queues packets for the send thread, woken through sendLock, and the receive thread
 * turns each incoming packet into an InboundPacket for the TcpListener. Every connect failure or
 * read/write error goes through handleError, which disconnects once and reports onClosed with code
 * 1 or 2.
 */
package com.im.sdk.core;

import android.util.Log;

import com.im.sdk.codec.PacketReader;
import me.mz.lanrorix.config.ServerConfig;
import com.im.sdk.core.packet.InboundPacket;
import com.im.sdk.core.packet.Packet;

import java.io.IOException;
import java.net.SocketException;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Tcp连接器
 */
public class TcpConnector {

	class FormatException extends Exception{
		public FormatException(String error){
			super(error);
		}
	}

	/**
	 * state begins at 0, which matches no constant, so the first startConnect proceeds.
	 */
	private final int stateConnecting = 1;
	private final int stateClosed = 2;
	private final int stateAlive = 3;
	private final int stateRunning = 4;
	private final int stateFailed = 5;
	private final int stateRetrying = 6;
	private int state;

	private SocketWrapper socket;

	private LinkedBlockingQueue<Packet> sendQueue = new LinkedBlockingQueue<Packet>();
	private final Object sendLock = new Object();

	private Thread connectThread = null;
	private Thread sendThread = null;
	private Thread recvThread = null;
	private TcpListener listener;
	
	/**
	 * Kept until connect replaces them; reconnect only checks that host is not empty and port is
	 * not 0.
	 */
	private String host = ServerConfig.serverHost;
	private int port = 8999;

	private boolean logEnabled = false;
	
	public void setListener(TcpListener connectorListener) {
		this.listener = connectorListener;
	}

	public TcpConnector() {
		socket = SocketWrapper.getInstance();
	}

	public void setLogEnabled(boolean logEnabled){
		this.logEnabled = logEnabled;
	}
	
	public void connect(String host, int port){
		this.host = host;
		this.port = port;
		startConnect();
		logDebug("start connect to server.");
	}
	
	public void reconnect(){
		if("".equals(host) || port == 0){
			throw new IllegalArgumentException("you must call open(ip,port) at first");
		}
		startConnect();
		logDebug("start retry connect to server.");
	}
	
	private void startConnect(){
		//线程已经启动
		if(state == stateConnecting || state == stateAlive || state == stateRunning){
			logDebug("start connect to server.But server is alive.");
			return ;
		}
		state = stateConnecting;
		connectThread = new Thread(new ConnectRunnable());
		connectThread.start();
	}
	
	/**
	 * 关闭
	 */
	public synchronized void disconnect() {
		if (state != stateClosed) {
			if(socket != null){
				// Closing the socket makes a receive thread blocked in readPacket throw, and the
				// interrupts below break a send thread waiting on sendLock.
				try {
					//关闭连接
					socket.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

				try {
					if (null != connectThread && connectThread.isAlive()) {
						connectThread.interrupt();
					}
				} catch(Exception e) {
					e.printStackTrace();
				} finally {
					connectThread = null;
				}

				try {
					if (null != sendThread && sendThread.isAlive()) {
						sendThread.interrupt();
					}
				} catch(Exception e) {
					e.printStackTrace();
				} finally {
					sendThread = null;
				}

				try {
					if (null != recvThread && recvThread.isAlive()) {
						recvThread.interrupt();
					}
				} catch(Exception e) {
					e.printStackTrace();
				} finally {
					recvThread = null;
				}
				// Set last, so handleError's guard sees stateRetrying through the whole shutdown
				// and stateClosed after it.
				state = stateClosed;
			}
		}
		// Runs in every state, discarding all packets not yet written.
		sendQueue.clear();
		logDebug("connect is closed.");
	}
	
	/**
	 * 创建连接
	 */
	private boolean connectSocket(String ip, int port) throws IOException {
		logDebug("start connect to server ip:"+ip + "  port:"+port);
		return socket.connect(ip,port);
	}
	
	/**
	 * 连接远程创建连接出错
	 * @param code 错误代码
	 */
	private void handleError(int code) {
		//错误过程中可能会进入多次，设置错误状态，避免重复进入
		if(state == stateClosed || state == stateRetrying) {
			return;
		}
		// Trace: the receive thread fails in stateRunning, sets stateRetrying, disconnect sets
		// stateClosed and onClosed(2) fires; the send thread, interrupted by that disconnect, then
		// finds stateClosed and returns, so onClosed fires once.
		state = stateRetrying;
		disconnect();
		if(listener !=null){
			listener.onClosed(code);
		}
	}

	
	private void logDebug(String message){
		if (logEnabled) {
			Log.d("TcpSocket",message);
		}
	} 

	private void logVerbose(String message) {
		if (logEnabled) {
			Log.v("TcpSocket",message);
		}
	}

	/**
	 * 读取数据包处理
	 */
	private void readPacket() throws IOException,FormatException {
		// Blocks until four bytes arrive; a closed stream throws EOFException, which RecvRunnable
		// treats as a read failure.
		int messageType = PacketReader.readInt(socket.getInput(), 4);//读取数据包包含数据的长度
		// A negative value ends the connection through FormatException; zero is skipped without
		// reading further; a positive value goes to InboundPacket.read.
		if(messageType < 0){
			throw new FormatException("messageType < 0");
		}
		
		if (messageType > 0) {
			InboundPacket inPacket = new InboundPacket();
			inPacket.read(socket.getInput(), messageType);

			if (null != listener) {
				listener.onPacket(inPacket);
			}
		}
	}

	public int send(Packet packet) {
		logVerbose("SendPacket:"+packet.getMessageType() + "  " +packet.getData());
		// Queued even before the connection is up; the send thread writes it once running, unless
		// disconnect clears the queue first.
		sendQueue.add(packet);
		synchronized (sendLock) {
			sendLock.notifyAll();
		}
		return packet.getPacketId();
	}

	private class ConnectRunnable implements Runnable{

		@Override
		public void run() {
			try {
				if(state != stateClosed){
					// stateAlive during the blocking connect keeps startConnect from launching a
					// parallel attempt.
					state = stateAlive;
					if(connectSocket(host,port)){
						if(null != listener){
							// Reported before stateRunning is set and before the worker threads
							// start.
							listener.onConnectStateChanged(true);
						}
						state = stateRunning;
						sendThread = new Thread(new SendRunnable());
						recvThread = new Thread(new RecvRunnable());
						sendThread.start();
						recvThread.start();
						logDebug("Connect server success.");
					}
				}
			} catch (IOException e) {
				// stateFailed lets handleError pass its guard, so it disconnects and reports
				// onClosed(1).
				state = stateFailed;
				logDebug("Connect server failed.");
				if(null != listener){
					listener.onConnectStateChanged(false);
				}
				handleError(1);

				e.printStackTrace();
			}
		}
		
	}
	
	private class SendRunnable implements Runnable{

		@Override
		public void run() {
			try {
				// Drains without blocking, then waits only if the queue is still empty; the check
				// inside the lock keeps a packet queued in between from being missed.
				while(state != stateClosed && state == stateRunning && socket.getOutput() != null){
					Packet packet;
					while((packet = sendQueue.poll()) != null){
						socket.write(packet.toBytes());
					}
					synchronized (sendLock) {
						if (sendQueue.isEmpty()) {
							sendLock.wait();
						}
					}
				}
			}catch(SocketException se){
				// Write failures and the InterruptedException from disconnect's interrupt both end
				// in handleError(2).
				handleError(2);
				se.printStackTrace();
			}catch (Exception e) {
				handleError(2);
				e.printStackTrace();
			}
			logDebug("SendThread stop");
		}
		
	}
	
	private class RecvRunnable implements Runnable{

		@Override
		public void run() {
			try {
				// Loops until state leaves stateRunning or an exception ends it; every error path
				// reports code 2.
				while (state != stateClosed && state == stateRunning && socket.getInput() != null) {
					readPacket();
				}
			} catch(SocketException se){
				handleError(2);
				se.printStackTrace();
			} catch (IOException e) {
				handleError(2);
				e.printStackTrace();
			} catch (FormatException e) {
				handleError(2);
				e.printStackTrace();
			}
			logDebug("RecvThread stop");
		}
		
	}
}
