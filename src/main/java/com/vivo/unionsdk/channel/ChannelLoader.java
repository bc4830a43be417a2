/*
 * Reads the app's channel value from its own installed APK off the caller's thread and hands it to
 * a ChannelInfoCallback. loadChannel queues a ChannelReadTask on ThreadUtils' worker thread. Its
 * doTask picks a reader by the APK's mode, checks the result, and reports either the channel or an
 * empty string.
 */
package com.vivo.unionsdk.channel;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.vivo.unionsdk.account.SdkConfig2;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivounion.ic.channelreader.ChannelReaderUtil;
import com.vivounion.ic.channelreader.V1ChannelReader;
import com.vivounion.ic.channelreader.V2ChannelReader;
import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

/**
 * 渠道信息异步读取类，读取result渠道信息回调到{@link ChannelInfoCallback}中。
 */
public class ChannelLoader {

	/**
	 * The package name is taken from the context, so the channel is always read from the calling
	 * app's own APK.
	 */
	public static void loadChannel(Context context, ChannelInfoCallback callback) {
		ThreadUtils.runOnWorkerThread(new ChannelReadTask(context, context.getPackageName(), callback));
	}

	public static class ChannelReadTask extends SafetyTask {

		private final Context context;
		private final String packageName;
		private final ChannelInfoCallback callback;

		public ChannelReadTask(Context context, String packageName, ChannelInfoCallback callback) {
			this.context = context;
			this.packageName = packageName;
			this.callback = callback;
		}

		@Override
		public void doTask() {
			// Without a callback there is nowhere to report, so the APK is not read at all.
			if (callback == null) {
				return;
			}
			try {
				ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
				File src = new File(appInfo.sourceDir);
				int mode = ChannelReaderUtil.getMode(src, packageName);
				ChannalInfo info = ChannelReaderUtil.readChannel(src, packageName);
				// The generic readChannel result is kept only when getMode returns neither 1 nor
				// 2; modes 1 and 2 replace it with the V1 or V2 reader's result.
				if (mode == 1) {
					info = V1ChannelReader.readChannel(src, packageName);
				} else if (mode == 2) {
					info = V2ChannelReader.readChannl(src, packageName);
				}
				String channel = "";
				// The channel is passed on when isRight() holds, or whenever SdkConfig2 is
				// disabled; otherwise the callback still fires, with the empty string.
				if (info.isRight() || !SdkConfig2.getInstance().isEnabled()) {
					channel = info.getChannel();
					LOG.i(StringDecoder2.decryptString(new byte[]{}, 224), StringDecoder2.decryptString(new byte[]{}, 189) + channel);
					callback.onReadResult(channel);
				} else {
					if (info.mException != null) {
						LOG.i(StringDecoder.decryptString(new byte[]{}, 59), StringDecoder2.decryptString(new byte[]{}, 246), info.mException);
					} else {
						LOG.i(StringDecoder2.decryptString(new byte[]{}, 247), StringDecoder.decryptString(new byte[]{}, 227));
					}
					callback.onReadResult(channel);
				}

			} catch (Exception e) {
				// Any failure, such as a failed package lookup or a reader returning null, ends
				// here and reports an empty string.
				LOG.e(StringDecoder2.decryptString(new byte[]{}, 180), StringDecoder.decryptString(new byte[]{}, 232), e);
				callback.onReadResult("");
			}
		}
	}
}
