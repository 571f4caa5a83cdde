// Stand-in under the code's short name for the push client's factory: creates an a_2 over Eclipse Paho mqttv3 1.2.5.
package com.a.a;

public class k {
	/** A client for the broker at url (tcp://host:port), not yet connected. */
	public static a_2 a(String url, s persistence) throws n {
		return new a_2(url);
	}
}
