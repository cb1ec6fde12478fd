/*
 * Builds a device fingerprint string in the constructor from the CPU serial in /proc/cpuinfo, the
 * telephony device id and the lengths of several Build fields, then hashes it with Md5Util on
 * request. The constructor must run before getEncodedId, which reads the stored string.
 */
package com.selnotro;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.util.Md5Util;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

public class DeviceInfo extends Activity{
	private String deviceFingerprint="";
	public DeviceInfo(Context context) {
		super();
		String cpuSerial = readCpuSerial();
		
	    final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	    String device_id = tm.getDeviceId();
	    
	    String longParam = "";
	    // Appends each field's length as decimal digits, not the field text; for example lengths
	    // 5, 6 and 11 concatenate to "5611".
	    longParam += Build.BOARD.length();
	    longParam += Build.BRAND.length();
	    longParam += Build.CPU_ABI.length();
	    longParam += Build.CPU_ABI2.length();
	    longParam += Build.HARDWARE.length();
	    longParam += Build.MANUFACTURER.length();
	    longParam += Build.MODEL.length();
	   
	    deviceFingerprint = cpuSerial + device_id + longParam;
	}
	
	private String readCpuSerial() {
		// 读取CPU信息
		String str = "", strCPU = "", cpuSerial = "0000000000000000";
		try {
			Process pp = Runtime.getRuntime().exec("cat /proc/cpuinfo");
			InputStreamReader ir = new InputStreamReader(pp.getInputStream());
			LineNumberReader input = new LineNumberReader(ir);
			// 查找CPU序列号
			for (int i = 1; i < 100; i++) {
				// Reads at most 99 lines; a null line means end of output and stops the search
				// early.
				str = input.readLine();
				if (str != null) {
					// 查找到序列号所在行
					if (str.indexOf("Serial") > -1) {
						// 提取序列号
						strCPU = str.substring(str.indexOf(":") + 1,
								str.length());
						// 去空格
						cpuSerial = strCPU.trim();
						break;
					}
				} else {
					// 文件结尾
					break;
				}
			}
			input.close();
			pp.destroy();
		} catch (IOException ex) {
			// 赋予默认值
		}
		// Returns the sixteen-zero default when no line containing Serial appears in the lines
		// read or when reading throws IOException.
		return cpuSerial;
	}
	
	public String getEncodedId(){
		Md5Util md5Util = new Md5Util();
		// Passes 16 as the length argument to Md5Util.md5 over the whole concatenated fingerprint.
		String finalDeviceID = md5Util.md5(deviceFingerprint, 16);
		return finalDeviceID;
	}

	

}
