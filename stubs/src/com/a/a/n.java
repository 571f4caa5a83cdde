// Stand-in under the code's short name for the push client's MqttException; wraps Eclipse Paho mqttv3 1.2.5's.
package com.a.a;

public class n extends Exception {
	public n(String message, Throwable cause) {
		super(message, cause);
	}
}
