package com.ss.android.socialbase.downloader.network;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

public interface DnsResolver {

    List<InetAddress> lookup(String arg0) throws UnknownHostException;
}
