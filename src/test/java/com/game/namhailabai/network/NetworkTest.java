package com.game.namhailabai.network;

import static org.junit.Assert.assertEquals;

import com.game.namhailabai.clientserver.SendData;
import com.game.namhailabai.components.MainInfo;
import com.game.namhailabai.statics.CMDClient;
import com.game.namhailabai.stubs.GameServer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

import org.junit.Test;

public class NetworkTest {
	private DataInputStream in;
	private DataOutputStream out;

	private Message call(Message m) throws IOException {
		byte[] data = m.getData();
		out.writeByte(m.command);
		out.writeInt(data.length);
		out.write(data);
		out.flush();
		while (true) {
			byte cmd = in.readByte();
			byte[] answer = new byte[in.readInt()];
			in.readFully(answer);
			// the server also pushes the menu data and game list after a login
			if (cmd == m.command || cmd == CMDClient.CMD_LOGIN)
				return new Message(cmd, answer);
		}
	}

	private Message login(String user, String pass) throws IOException {
		Message m = new Message(CMDClient.CMD_LOGIN);
		m.writer().writeUTF(user);
		m.writer().writeUTF(pass);
		m.writer().writeUTF("1.0.0");
		m.writer().writeInt(0);
		return call(m);
	}

	@Test
	public void registerThenLoginOnTheStandIn() throws IOException {
		GameServer server = new GameServer(0).start();
		try (Socket s = new Socket("127.0.0.1", server.port)) {
			in = new DataInputStream(s.getInputStream());
			out = new DataOutputStream(s.getOutputStream());

			Message reg = call(SendData.onGetMessageRegister("player01", "secret9", "", "imei"));
			assertEquals(CMDClient.CMD_LOGIN, reg.command);
			assertEquals(1, reg.reader().readByte());

			Message check = new Message(CMDClient.CMD_CHECK_USERNAME);
			check.writer().writeUTF("player01");
			assertEquals(-2, call(check).reader().readByte());

			Message wrong = login("player01", "nope");
			assertEquals(CMDClient.CMD_LOGIN, wrong.command);
			assertEquals(0, wrong.reader().readByte());
			assertEquals("Mật khẩu không đúng", wrong.reader().readUTF());

			Message ok = login("player01", "secret9");
			assertEquals(1, ok.reader().readByte());
			MainInfo info = new MainInfo();
			MessageHandler.readMainInfo(ok.reader(), info);
			assertEquals("player01", info.nick);
			assertEquals(50000, info.money);
			assertEquals(0, ok.reader().available());
		}
	}
}
