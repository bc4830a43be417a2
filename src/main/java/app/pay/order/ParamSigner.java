package app.pay.order;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import app.assets.secure.HashUtil;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.sztz.agh.xxy.wqe.xxx.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ParamSigner {

	public static String signParams(HashMap<String, String> params) {
		StringBuffer paramStr = new StringBuffer();
		TreeMap<String, String> paramMap = new TreeMap<String, String>(params);
		Set<Map.Entry<String, String>> entries = paramMap.entrySet();

		for (Map.Entry<String, String> entry : entries) {
			if (entry.getValue() != null && entry.getValue().length() > 0) {
				String field = StringDecoder2.decryptString(new byte[] {  }, 18);
				if (!field.equals(entry.getKey())) {
					paramStr.append(entry.getKey()).append(StringDecoder.decode(new byte[] {  }, 185))
							.append(entry.getValue()).append(StringDecoder2.decryptString(new byte[] {  }, 146));
				}
			}
		}

		paramStr.append(StringDecoder.decode(new byte[] {  }, 81)).append(Utils.jmJTJ());
		return HashUtil.hashStringToHex(paramStr.toString()).toUpperCase();
	}

	public static int getSimType(Context context) {
		String IMSI;
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder2.decryptString(new byte[] {  }, 152));

		IMSI = telephonyManager.getSimOperator();
		if (IMSI != null) {
			if (IMSI.startsWith(StringDecoder2.decryptString(new byte[] {  }, 163)) ||
					IMSI.startsWith(StringDecoder.decode(new byte[] {  }, 82)) ||
					IMSI.startsWith(StringDecoder.decode(new byte[] {  }, 206))) {
				return 1;
			} else if (IMSI.startsWith(StringDecoder.decode(new byte[] {  }, 64)) ||
					IMSI.startsWith(StringDecoder.decode(new byte[] {  }, 141)) ||
					IMSI.startsWith(StringDecoder.decode(new byte[] {  }, 241))) {
				return 2;
			} else if (IMSI.startsWith(StringDecoder.decode(new byte[] {  }, 234)) ||
					IMSI.startsWith(StringDecoder.decode(new byte[] {  }, 131)) ||
					IMSI.startsWith(StringDecoder.decode(new byte[] {  }, 207))) {
				return 3;

			}
		} else {
			// no operator code: fall back to the prefix of the SIM serial number
			IMSI = telephonyManager.getSimSerialNumber();
			if (IMSI != null && IMSI.trim().length() > 6) {
				String key = IMSI.trim().substring(0, 6);
				if (key.equals(StringDecoder2.decryptString(new byte[] {  }, 75))) {
					return 1;
				} else if (key.equals(StringDecoder.decode(new byte[] {  }, 11))) {
					return 2;
				} else if (key.equals(StringDecoder.decode(new byte[] {  }, 111))) {
					return 3;
				}
			}
		}


		return 0;
	}

}
