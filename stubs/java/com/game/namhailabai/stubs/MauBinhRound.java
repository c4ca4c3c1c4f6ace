package com.game.namhailabai.stubs;

import com.game.namhailabai.network.Message;
import com.game.namhailabai.statics.CMDClient;
import com.game.namhailabai.statics.GameID;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stands in for the game server's Mậu binh hand at one table: deals 13 cards a seat, waits for
 * each arrangement (bots and late players get the best one), then settles every pair chi by chi
 * under the poker order: a chi won is one bet, winning all three (sập ba chi) three more, a
 * fouled arrangement (lủng) pays six to each player who did not foul, and an instant win (thắng
 * trắng) takes six from each other player. Mậu binh nhanh shows the chi at once, with each
 * player's own total.
 */
class MauBinhRound extends TableRound {
	static final int ARRANGE_TIME = 60;

	final boolean nhanh;
	final int bet;
	final int[][] hands, arranged;
	boolean over;

	MauBinhRound(GameServer server, GameServer.Table t) {
		super(server, t);
		int n = nicks.length;
		nhanh = t.game == GameID.MAUBINHNHANH;
		bet = t.bet;
		hands = new int[n][13];
		arranged = new int[n][];
		List<Integer> deck = new ArrayList<Integer>();
		for (int i = 0; i < 52; i++)
			deck.add(i);
		Collections.shuffle(deck);
		for (int s = 0; s < n; s++)
			for (int k = 0; k < 13; k++)
				hands[s][k] = deck.get(s * 13 + k);
	}

	/** FINAL_MAUBINH: the 13 cards as arranged. */
	void command(int seat, byte cmd, DataInputStream r) throws IOException {
		int[] cards = new int[13];
		for (int k = 0; k < 13; k++)
			cards[k] = r.readByte();
		arrange(seat, cards);
	}

	/** CMD_START_GAME as Tiến lên sends it; bots arrange a few seconds later. */
	void start() {
		t.playing = true;
		for (int s = 0; s < nicks.length; s++) {
			Message m = new Message(CMDClient.CMD_START_GAME);
			try {
				DataOutputStream w = m.writer();
				w.writeByte(13);
				for (int id : hands[s])
					w.writeByte(id);
				w.writeByte(nicks.length);
				for (String nick : nicks)
					w.writeUTF(nick);
			} catch (IOException e) {
			}
			send(s, m);
			final int seat = s;
			if (bot(s))
				later(2000 + 1500 * s, () -> arrange(seat, PokerHand.arrange(hands[seat])));
		}
		later(ARRANGE_TIME * 1000, () -> {
			for (int s = 0; s < nicks.length; s++)
				if (arranged[s] == null)
					arrange(s, PokerHand.arrange(hands[s]));
		});
	}

	/** The 13 cards as chi 1, 2, 3; anything but the dealt cards is refused. */
	void arrange(int seat, int[] cards) {
		int[] a = cards.clone(), b = hands[seat].clone();
		Arrays.sort(a);
		Arrays.sort(b);
		if (over || arranged[seat] != null || !Arrays.equals(a, b))
			return;
		arranged[seat] = cards;
		Message m = new Message(CMDClient.CMD_FINAL_MAUBINH);
		try {
			m.writer().writeUTF(nicks[seat]);
		} catch (IOException e) {
		}
		sendAll(m);
		for (int[] done : arranged)
			if (done == null)
				return;
		over = true;
		settle();
	}

	private void settle() {
		int n = nicks.length;
		int[] money = new int[n], win = new int[n], sap = new int[n], lung = new int[n];
		int[][][] chi = new int[n][n][3];
		boolean[] fouled = new boolean[n];
		for (int s = 0; s < n; s++) {
			win[s] = PokerHand.thangTrang(arranged[s]);
			fouled[s] = PokerHand.lung(arranged[s]);
		}
		boolean anyWin = false;
		for (int w : win)
			anyWin |= w >= 0;
		for (int a = 0; a < n; a++)
			for (int b = 0; b < n; b++) {
				if (a == b)
					continue;
				if (anyWin) {
					money[a] += 6 * bet * (Integer.signum(win[a] + 1) - Integer.signum(win[b] + 1));
				} else if (fouled[a] || fouled[b]) {
					int u = fouled[a] == fouled[b] ? 0 : fouled[a] ? -6 : 6;
					money[a] += u * bet;
					lung[a] += fouled[a] ? u * bet : 0;
				} else {
					int won = 0;
					for (int k = 0; k < 3; k++) {
						int c = Long.signum(PokerHand.score(PokerHand.chi(arranged[a])[k]) - PokerHand.score(PokerHand.chi(arranged[b])[k]));
						chi[a][b][k] = c * bet;
						money[a] += c * bet;
						won += c;
					}
					if (Math.abs(won) == 3) {
						sap[a] += won * bet;
						money[a] += won * bet;
					}
				}
			}
		int step = 0;
		if (anyWin) {
			for (int s = 0; s < n; s++)
				if (win[s] >= 0) {
					Message m = new Message(CMDClient.CMD_WINMAUBINH);
					try {
						m.writer().writeUTF(nicks[s]);
						m.writer().writeByte(win[s]);
					} catch (IOException e) {
					}
					sendAll(m);
				}
		} else {
			int gap = nhanh ? 1500 : 1000 * n + 500;
			sendList(5, lung, fouled, 0);
			for (int k = 0; k < 3; k++)
				sendChi(k, chi, 500 + k * gap);
			step = 500 + 3 * gap;
			boolean[] swept = new boolean[n];
			for (int i = 0; i < n; i++)
				swept[i] = sap[i] != 0;
			sendList(4, sap, swept, step);
		}
		later(step + 2500, () -> finish(money, win, fouled));
	}

	/** Chi 4 (sập ba chi) or 5 (lủng): the nick and money of each listed player. */
	private void sendList(int chi, int[] money, boolean[] listed, int delay) {
		final Message m = new Message(rankCommand());
		int count = 0;
		for (boolean v : listed)
			count += v ? 1 : 0;
		if (count == 0)
			return;
		try {
			m.writer().writeByte(chi);
			m.writer().writeByte(count);
			for (int s = 0; s < nicks.length; s++)
				if (listed[s]) {
					m.writer().writeUTF(nicks[s]);
					m.writer().writeInt(money[s]);
				}
		} catch (IOException e) {
		}
		later(delay, () -> sendAll(m));
	}

	/**
	 * Chi k + 1 to each seat: per player the nick, hand type, money and cards. The money is what
	 * that player won from the receiver on this chi, or the receiver's own total; in Mậu binh
	 * nhanh every player's own total.
	 */
	private void sendChi(int k, int[][][] chi, int delay) {
		final int n = nicks.length;
		final Message[] m = new Message[n];
		for (int r = 0; r < n; r++) {
			m[r] = new Message(rankCommand());
			try {
				DataOutputStream w = m[r].writer();
				w.writeByte(k + 1);
				w.writeByte(n);
				for (int p = 0; p < n; p++) {
					int[] cards = PokerHand.chi(arranged[p])[k];
					int total = 0;
					for (int q = 0; q < n; q++)
						total += chi[p][q][k];
					w.writeUTF(nicks[p]);
					w.writeByte(PokerHand.type(cards));
					w.writeInt(nhanh || p == r ? total : chi[p][r][k]);
					w.writeByte(cards.length);
					for (int id : cards)
						w.writeByte(id);
				}
			} catch (IOException e) {
			}
		}
		later(delay, () -> {
			for (int r = 0; r < n; r++)
				send(r, m[r]);
		});
	}

	private byte rankCommand() {
		return nhanh ? CMDClient.CMD_CALMB_NHANH_RANKS : CMDClient.CMD_CALMB_RANKS;
	}

	/** Ranks: thắng trắng 2, thắng 1, lủng 5, otherwise -1. */
	private void finish(int[] money, int[] win, boolean[] fouled) {
		int[] ranks = new int[nicks.length];
		for (int s = 0; s < nicks.length; s++)
			ranks[s] = win[s] >= 0 ? 2 : money[s] > 0 ? 1 : fouled[s] ? 5 : -1;
		finish(nicks, ranks, money);
	}
}
