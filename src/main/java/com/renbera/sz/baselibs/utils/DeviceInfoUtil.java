/*
 * Collects device details and produces a persistent device identifier. getDeviceId first reads an
 * identifier saved earlier in a hidden file. Only when none is found does it build a new UUID from
 * build properties, a random UUID and the hardware serial. It writes that UUID back through
 * saveDeviceID so later calls return the same value. getDevicesDir decides where the file lives:
 * external storage when mounted, otherwise the app's internal files directory.
 */
package com.renbera.sz.baselibs.utils;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.util.UUID;

/**
 * <pre>
 *     desc   : 读取手机的硬件信息
 * </pre>
 */
public class DeviceInfoUtil {
    /**
     * Relative subpath under the storage root that getDevicesDir chooses; reading and writing the
     * saved identifier use the same path.
     */
    private static final String CACHE_DEVICES_DIR = "com.android.sec/devices";
    private static final String DEVICES_FILE_NAME = ".DEVICES";

    /**
     * 取得设备信息:
     * 包括:
     * 1. 手机品牌
     * 2. 手机型号
     * 3. Android版本
     */
    public static String getDeviceInfo(Context context) {
        // Produces "brand,model,release", with commas between the parts and no trailing comma.
        StringBuffer sb = new StringBuffer();
        sb.append(Build.BRAND + ",");
        sb.append(Build.MODEL + ",");
        sb.append(Build.VERSION.RELEASE);
        return sb.toString();
    }

    /**
     * 获取唯一码
     */
    public static String getDeviceId(Context context){
        String r = readDeviceID(context);
        // An empty file reads back as an empty string, which is treated like a missing file and
        // starts regeneration.
        if(r == null || "".equals(r)){
            // After the fixed two-digit prefix, each digit is one build field's length mod 10.
            String m_szDevIDShort ="35" +
                         Build.BOARD.length()%10 + Build.BRAND.length()%10 +
                         Build.CPU_ABI.length()%10 + Build.DEVICE.length()%10 +
                         Build.DISPLAY.length()%10 + Build.HOST.length()%10 +
                         Build.ID.length()%10 + Build.MANUFACTURER.length()%10 +
                         Build.MODEL.length()%10 + Build.PRODUCT.length()%10 +
                         Build.TAGS.length()%10 + Build.TYPE.length()%10 +
                         Build.USER.length()%10 ; //13 digits
            // 读取失败时保留默认值
            String m_szAndroidID = "serial";
            // Any exception while reading the serial, such as a denied permission, is swallowed
            // and leaves the default value.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
                    m_szAndroidID = Build.getSerial();
                } else {
                    m_szAndroidID = Build.SERIAL;
                }
            }catch (Exception e){
            }
            // Appending a random UUID makes each newly generated identifier different, so the id
            // stays the same across calls only through the saved file.
            String szUniqueID = m_szDevIDShort + UUID.randomUUID().toString().replace("-","");
            // Each 32-bit string hash is sign-extended to form one 64-bit half of the UUID.
            UUID uuid = new UUID((long) szUniqueID.hashCode(), ((long)m_szAndroidID.hashCode()));
            r = uuid.toString();
            // Saving here means the next call reads this id back instead of generating another.
            if(r.length() > 0){
                saveDeviceID(r, context);
            }
        }
        return r;
    }

    /**
     * 从sdcard中读取CACHE_DEVICES_DIR/DEVICES_FILE_NAME里存放的DEVICE ID
     * @return 返回null表示读取失败
     */
    private static String readDeviceID(Context context){
        File file = getDevicesDir(context);
        StringBuffer sb = new StringBuffer();
        try {
            // A missing file throws FileNotFoundException, an IOException, so the method returns
            // null.
            FileInputStream fis=new FileInputStream(file);
            InputStreamReader isr=new InputStreamReader(fis,"UTF-8");
            BufferedReader br=new BufferedReader(isr);
            int rn=-1;
            // Reads one character at a time until the end of the stream, so the whole file
            // content, including any trailing newline, becomes the id.
            while((rn=br.read())>-1){
                sb.append((char)rn);
            }
            br.close();
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 取得手机的IMEI
     *
     * @return imei号
     */
    private static String getIMIEStatus(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // The result comes straight from TelephonyManager.getDeviceId, with no fallback value.
        return tm.getDeviceId();
    }

    /**
     * 取得手机Mac地址
     *
     * @return mac
     */
    private static String getLocalMac(Context context) {
        String value = "";
        StringBuffer buffer = new StringBuffer();
        try {
            // Tries eth1 before wlan0, and returns an empty string when neither interface exists.
            NetworkInterface nif = NetworkInterface.getByName("eth1");
            if (nif == null) {
                nif = NetworkInterface.getByName("wlan0");
            }
            if (nif == null) {
                return value;
            }
            byte[] macBytes = nif.getHardwareAddress();
            int len = macBytes.length;
            for (int i = 0; i < len; i++) {
                // Each byte becomes two uppercase hex digits plus a colon, so bytes 0x0A, 0xFF
                // give "0A:FF:"; the trailing colon is removed below.
                buffer.append(String.format("%02X:", macBytes[i]));
            }
            if (buffer.length() > 0) {
                buffer.deleteCharAt(buffer.length() - 1);
            }
            value = buffer.toString();
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 将设备ID存到sdcard上：CACHE_DEVICES_DIR/DEVICES_FILE_NAME
     * @param id 要保存的id
     */
    private static void saveDeviceID(String id, Context context){
        File file = getDevicesDir(context);
        try {
            // Overwrites any existing file. Write errors are only printed, so the next getDeviceId
            // call will generate a different id.
            FileOutputStream fos=new FileOutputStream(file);
            OutputStreamWriter osw=new OutputStreamWriter(fos,"UTF-8");
            osw.write(id);
            osw.close();


        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 取得md5
     *
     * @return getMD5
     */
    public static String getMD5(String s, boolean upperCase) {
        // Returns an empty string if MD5 is unavailable; the input is encoded with the platform
        // default charset.
        String a = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(s.getBytes());
            a = bytesToHex(digest, upperCase);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return a;
    }

    private static String bytesToHex(byte[] bytes, boolean toUpperCase) {
        StringBuffer md5Str = new StringBuffer();
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];

            // Java bytes are signed, so adding 256 maps -1 to 255 (hex "ff"). Values below 16 get
            // a leading zero, so 10 becomes "0a" and every byte yields exactly two digits.
            if (digital < 0) {
                digital += 256;
            }
            if (digital < 16) {
                md5Str.append("0");
            }
            md5Str.append(Integer.toHexString(digital));
        }

        // Integer.toHexString already emits lowercase, so only the uppercase branch changes the
        // case.
        if (toUpperCase) {
            return md5Str.toString().toUpperCase();
        }
        return md5Str.toString().toLowerCase();
    }
    private static File getDevicesDir(Context context){
        String mountedState = Environment.getExternalStorageState();
        File file = null;
        // External storage is used only when its state is exactly MEDIA_MOUNTED; a read-only mount
        // falls back to the internal files directory.
        if (mountedState.equals(Environment.MEDIA_MOUNTED)) {
            File dir = new File(Environment.getExternalStorageDirectory(), CACHE_DEVICES_DIR);
            // The result of mkdirs is not checked; if the directory is missing, the later open
            // fails and the reader's or writer's IOException catch handles it.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            file = new File(dir, DEVICES_FILE_NAME);
        } else {
            File dir = new File(context.getFilesDir(), CACHE_DEVICES_DIR);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            file = new File(dir, DEVICES_FILE_NAME);
        }
        return file;
    }
}
