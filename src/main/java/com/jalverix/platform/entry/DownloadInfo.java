/*
 * Serializable snapshot of one download: package and app name, icon reference, status, byte
 * counts, progress values, rate and file path, all as public fields; toString summarises package,
 * status and progress.
 */
package com.jalverix.platform.entry;

import java.io.Serializable;

public class DownloadInfo implements Serializable {
	
	private static final long serialVersionUID = 1L;

	public long id;
	public String mPackageName;
	public String mProgress;
	public int mProgressLevel;
	public long mTotalSize;
	public long mCurrentSize;
	public String mAppName;
	public Object mIconUrl;
	public int mStatus;//download status
	public String mFilePath;//file saved path
	
	public int mProgressNumber;
	public double mDownloadRate;
	public long mLastTime;//save last download the time
	
	@Override
	public String toString() {
		return "packagename : " + mPackageName + " status " + mStatus + 
				" progress " + mProgress + " level " + mProgressLevel ;
	}
}
