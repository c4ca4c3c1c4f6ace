/*
 * Holds one command byte and its payload. The one-argument constructor builds an outgoing message
 * through writer(); the two-argument one wraps received bytes for reader().
 */
package com.game.namhailabai.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public class Message {
	public byte command;
	private ByteArrayOutputStream os;
	private DataOutputStream dos;
	private DataInputStream dis;
	private byte[] data;

	public Message(byte command) {
		this.command = command;
		os = new ByteArrayOutputStream();
		dos = new DataOutputStream(os);
	}

	public Message(byte command, byte[] data) {
		this.command = command;
		this.data = data;
	}

	public DataOutputStream writer() {
		return dos;
	}

	public DataInputStream reader() {
		// The reader is made once and then shared, so every later call continues where earlier
		// reads stopped.
		if (dis == null)
			dis = new DataInputStream(new ByteArrayInputStream(getData()));
		return dis;
	}

	public byte[] getData() {
		return os != null ? os.toByteArray() : data;
	}
}
