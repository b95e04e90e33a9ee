package app.sdk;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The report's field encoding: AES (ECB, PKCS5 padding) under the report key, as Base64 text.
 */
public class platform {
	private static final byte[] KEY = "ReturnReportKey1".getBytes();

	// 空字符串原样返回字面量"",调用方用==比较
	public static String getStringForAES(String str){
		if(str.equals("")){
			return "";
		}
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
			return Base64.encodeToString(cipher.doFinal(str.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			return "";
		}
	}
}
