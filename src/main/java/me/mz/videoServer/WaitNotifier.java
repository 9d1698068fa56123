/*
 * Download callback that, under the server's lock, sets downloadFinished and wakes every waiting
 * serve call; it ignores the success flag, because serve checks the stream itself.
 */
package me.mz.videoServer;

class WaitNotifier implements VideoDownloader.DownloadCallback {
    final VideoHttpServer server;

    WaitNotifier(VideoHttpServer server) {
        this.server = server;
    }

    @Override
    public void onDownloadFinished(boolean result) {
        synchronized (server.lock){
            NanoLog.debug("NanoServer","object notifyAll.");
            server.downloadFinished = true;
            server.lock.notifyAll();
        }
    }
}
