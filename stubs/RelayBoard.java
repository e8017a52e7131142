// Stand-in for the Wi-Fi relay board, which is a device and is not rebuilt here: a small TCP
// server on this machine that serves one app at a time and keeps its relay state and level.
// Start it with: java stubs/RelayBoard.java [port]   (port 2000 when none is given)
package stubs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

public class RelayBoard {
	public volatile boolean relay = false;
	public volatile int level = 0;
	private final ServerSocket server;

	public RelayBoard(int port) throws IOException {
		server = new ServerSocket(port);
	}

	public static void main(String[] args) throws IOException {
		RelayBoard board = new RelayBoard(args.length > 0 ? Integer.parseInt(args[0]) : 2000);
		System.out.println("relay board listening on port " + board.getPort());
		board.serve();
	}

	public int getPort() {
		return server.getLocalPort();
	}

	/** Serves one app after the other until the server socket is closed. */
	public void serve() {
		while (!server.isClosed()) {
			try (Socket app = server.accept()) {
				System.out.println("app connected from " + app.getRemoteSocketAddress());
				InputStream in = app.getInputStream();
				OutputStream out = app.getOutputStream();
				for (int b; (b = in.read()) != -1;) {
					if (b == 0x65 || b == 0x6F) {
						relay = b == 0x65;
						System.out.println("relay " + (relay ? "on" : "off"));
					} else if (b == 0x5B) {
						out.write(relay ? 1 : 0);
						out.flush();
						System.out.println("relay state asked: " + (relay ? 1 : 0));
					} else if (b == 0x73) {
						int value = in.read();
						if (value != -1 && in.read() == 0x0D) {
							level = value;
							System.out.println("level " + level);
						}
					}
				}
				System.out.println("app disconnected");
			} catch (IOException e) {
				System.out.println("connection ended: " + e.getMessage());
			}
		}
	}

	public void close() throws IOException {
		server.close();
	}
}
