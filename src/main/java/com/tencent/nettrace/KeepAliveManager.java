/*
 * Decides whether finished connections have their hosts cached, using a flag fixed once at class
 * load. The flag starts true. It is turned off when the custom URL flag is set, or when a
 * reflection probe of the platform's connection pool finds a HashMap field and a
 * closeSocketAndStreams method. The static block also reads the http.keepAlive and
 * http.maxConnections system properties into maxConnections.
 */
package com.tencent.nettrace;

import com.tencent.b.http.ConnectionWrapper;
import com.tencent.b.http.HttpUrl;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Decides whether finished connections are handed to HttpConnectionPoolClearer.
 */
class KeepAliveManager {
	private static boolean poolUsable;
	private static int maxConnections = 0;
	
    static {
    	poolUsable = true;
    	// The probe runs after poolUsable is set to true because it can only clear the flag, never
    	// set it.
    	detectPoolSupport();
		// When http.keepAlive is unset or "true", maxConnections takes http.maxConnections or 5;
		// otherwise it stays 0. A non-numeric http.maxConnections throws NumberFormatException
		// while the class is initializing.
		String keepAlive = System.getProperty("http.keepAlive");
		if (keepAlive == null || Boolean.parseBoolean(keepAlive)) {
			String maxConnectionsString = System.getProperty("http.maxConnections");
			maxConnections = maxConnectionsString != null ? Integer
					.parseInt(maxConnectionsString) : 5;
		}
    }
    
    private static synchronized void detectPoolSupport() {
    	if (HttpUrl.useCustomUrl) {
    		poolUsable = false;
    	} else {
	    	try {
	    		Class poolClass = Class.forName("libcore.net.http.HttpConnectionPool");
				Field[] fileds = poolClass.getDeclaredFields();
	    		// Finds the first field declared by the pool class and reads it with get(null),
	    		// which treats it as a static field holding the pool object.
	    		int fieldCount = -1;
	    		for (int i = 0; i < fileds.length; i++) {
	    			if (fileds[i].getDeclaringClass().equals(poolClass)) {
	    				fieldCount = i;
	    				break;
	    			}
	    		}
	    		if (fieldCount >= 0) {
	    			fileds[fieldCount].setAccessible(true);
	    			Object poolObjs = fileds[fieldCount].get(null);
	    			// Every declared field is read from that pool object. If one holds a HashMap
	    			// and the connection class exposes closeSocketAndStreams, the flag is cleared.
	    			for (int i = 0; i < fileds.length; i++) {
	    				fileds[i].setAccessible(true);
	    				Object obj = fileds[i].get(poolObjs);
	    				if (obj instanceof HashMap) {
	    					Class httpC = Class.forName("libcore.net.http.HttpConnection");
	    					Method method = httpC.getMethod("closeSocketAndStreams");
	    					if (method != null) {
	    						poolUsable = false;
	    					}
	    				}
	    			}
	    		}
			} catch (Exception e) {
				// A missing class, field or method throws into here, is printed, and leaves
				// poolUsable as it was.
				e.printStackTrace();
			}	
    	}
    }
    
    /**
     * do nothing if poolUsable is false.
     */
    public static void clearHostPool(ConnectionWrapper connection) {
		if ( poolUsable ) {
			HttpConnectionPoolClearer.cacheHost(connection);	
		}	
    }
}
