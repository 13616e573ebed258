/*
 * Serializable record tying a Game to an int status and an optional DownloadInfo, with helpers
 * that read the download id and the status.
 */
package com.jalverix.platform.entry;

import java.io.Serializable;

public class UserGame implements Serializable {
    private Game mGame;
    private int mStatus;
    private DownloadInfo mDownloadInfo;

    public Game getGame() {
        return mGame;
    }

    public void setGame(Game game) {
        mGame = game;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;

    }

    /**
     * Returns 0 when no DownloadInfo is attached, so callers need no null check.
     */
    public long getDownloadId(){
        if (mDownloadInfo == null)
            return 0;
        return mDownloadInfo.id;
    }

    public boolean isDownloaging() {
        // True for every status other than 10 and 11; for example, status 0 or 1 gives true and
        // status 10 gives false.
        return mStatus != 11 && mStatus != 10;
    }

    public DownloadInfo getDownloadInfo() {
        return mDownloadInfo;
    }

    public void setDownloadInfo(DownloadInfo downloadInfo) {
        mDownloadInfo = downloadInfo;
    }

    @Override
    public String toString() {
        return "UserGame [mGame=" + mGame + ", mStatus=" + mStatus
                + ", mDownloadInfo=" + mDownloadInfo + "]";
    }
}
