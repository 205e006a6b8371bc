package com.valravik.zbzwlapp.util;

import com.qiniu.android.dns.DnsManager;
import com.qiniu.android.dns.Domain;
import com.qiniu.android.dns.IResolver;
import com.qiniu.android.dns.NetworkInfo;
import com.qiniu.android.dns.Record;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.Zone;
import com.valravik.zbzwlapp.config.Constants;

import java.io.IOException;
import java.net.InetAddress;

public class UManagerFactory {
    static UploadManager mUploadManager;
    private static final Object monitor = new Object();
    /**
     * Lazily creates one shared UploadManager. The lock makes concurrent first calls create it
     * only once. When the server setting is given, uploads go to the upload host named by the
     * property zbzwlapp.upload ("host:port", the server's host when it names none), resolved locally.
     */
    public static UploadManager getSingleton() {
        synchronized (monitor) {
            if (mUploadManager == null) {
                if (Constants.SERVER == null) {
                    mUploadManager = new UploadManager();
                } else {
                    String upload = System.getProperty("zbzwlapp.upload", Constants.SERVER);
                    String host = upload.replaceAll(":\\d+$", "");
                    int port = upload.matches(".*:\\d+$") ? Integer.parseInt(upload.replaceAll(".*:", "")) : 80;
                    IResolver local = new IResolver() {
                        @Override
                        public Record[] resolve(Domain domain, NetworkInfo info) throws IOException {
                            String ip = InetAddress.getByName(domain.domain).getHostAddress();
                            return new Record[]{new Record(ip, Record.TYPE_A, 600, System.currentTimeMillis() / 1000)};
                        }
                    };
                    mUploadManager = new UploadManager(new Configuration.Builder()
                            .zone(new Zone(host, host, host, host)).upPort(port)
                            .dns(new DnsManager(NetworkInfo.normal, new IResolver[]{local})).build());
                }
            }
            return mUploadManager;
        }
    }
}
