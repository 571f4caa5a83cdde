// Stand-in under the code's short name for the push client (an MQTT client), handing on to Eclipse Paho mqttv3
// 1.2.5: connect, subscribe, connection state, and the callback ae for messages and a lost connection. Paho
// keeps the connection alive by itself, so b() (ping) only reports a dropped connection.
package com.a.a;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class a_2 implements MqttCallback {
	private final String url;
	private MqttClient client;
	private ae callback;

	a_2(String url) {
		this.url = url;
	}

	/** isConnected */
	public boolean a() {
		return client != null && client.isConnected();
	}

	/** connect */
	public synchronized void a(String clientId, boolean cleanSession, short keepAliveSeconds) throws n {
		try {
			if (client == null || !client.getClientId().equals(clientId)) {
				client = new MqttClient(url, clientId, new MemoryPersistence());
				client.setCallback(this);
			}
			MqttConnectOptions options = new MqttConnectOptions();
			options.setCleanSession(cleanSession);
			options.setKeepAliveInterval(keepAliveSeconds);
			client.connect(options);
		} catch (MqttException e) {
			throw new n(e.getMessage(), e);
		}
	}

	/** subscribe, at Paho's default QoS */
	public void a(String[] topics) throws n {
		try {
			client.subscribe(topics);
		} catch (MqttException e) {
			throw new n(e.getMessage(), e);
		}
	}

	/** subscribe */
	public void a(String[] topics, int[] qos) throws n {
		try {
			client.subscribe(topics, qos);
		} catch (MqttException e) {
			throw new n(e.getMessage(), e);
		}
	}

	/** registers the callback */
	public void a(ae callback) {
		this.callback = callback;
	}

	/** ping */
	public void b() throws n {
		if (!a()) {
			throw new n("not connected", null);
		}
	}

	@Override
	public void connectionLost(Throwable cause) {
		if (callback != null) {
			callback.a();
		}
	}

	@Override
	public void messageArrived(String topic, MqttMessage message) {
		if (callback != null) {
			callback.a(topic, message.getPayload(), message.getQos(), message.isRetained());
		}
	}

	@Override
	public void deliveryComplete(IMqttDeliveryToken token) {
	}
}
