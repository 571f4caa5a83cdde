// Stand-in under the code's short name for the push client's simple callback (PushService implements it);
// a_2 calls it from Eclipse Paho mqttv3's MqttCallback.
package com.a.a;

public interface ae {
	/** The connection is lost. */
	void a();

	/** A message arrived on a subscribed topic. */
	void a(String topic, byte[] payload, int qos, boolean retained);
}
