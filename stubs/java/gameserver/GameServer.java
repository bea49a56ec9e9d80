// Stand-in for the game server behind StarSDK.SDKURL and StarSDK.NotifyURL (https://<Star_IP>/auth/),
// listening over TLS (the key the build makes) on loopback only and logging each request under the tag "GameServer".
// api=SDK.genOrder on /auth/amfphp/Services/Star.php answers JSON whose "ext" is the order's sign:
// the MD5 of cpOrderID followed by amount. /auth/payment/<acid>/PayGoogle2 answers 1 when
// purchaseData, signature and cporderid are there and sign is the MD5 of cporderid followed by
// price, else 0. Any other path answers 404. The request line is read here as it comes, and query
// values are URL-decoded.
package gameserver;

import android.util.Log;

import com.xl.utils.MD5;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLServerSocketFactory;

import org.json.JSONObject;

public class GameServer implements Runnable {

	private static final String TAG = "GameServer";

	private final ServerSocket serverSocket;

	private GameServer(int port) throws IOException {
		serverSocket = SSLServerSocketFactory.getDefault().createServerSocket();
		serverSocket.setReuseAddress(true);
		serverSocket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
	}

	public static GameServer start(int port) throws IOException {
		GameServer server = new GameServer(port);
		Thread thread = new Thread(server, TAG);
		thread.setDaemon(true);
		thread.start();
		Log.i(TAG, "listening on 127.0.0.1:" + port);
		return server;
	}

	public void stop() throws IOException {
		serverSocket.close();
	}

	@Override
	public void run() {
		while (!serverSocket.isClosed()) {
			try (Socket socket = serverSocket.accept()) {
				socket.setSoTimeout(5000);
				handle(socket);
			} catch (IOException e) {
				if (!serverSocket.isClosed()) {
					Log.i(TAG, "request failed: " + e);
				}
			}
		}
	}

	private void handle(Socket socket) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
		String requestLine = reader.readLine();
		if (requestLine == null) {
			return;
		}
		for (String header = reader.readLine(); header != null && !header.isEmpty(); header = reader.readLine()) {
		}
		// "GET <target> HTTP/1.1": the target may hold spaces, so it runs from the first space to the last.
		String target = requestLine.substring(requestLine.indexOf(' ') + 1, requestLine.lastIndexOf(' '));
		int mark = target.indexOf('?');
		String path = mark < 0 ? target : target.substring(0, mark);
		Map<String, String> query = new HashMap<String, String>();
		if (mark >= 0) {
			for (String pair : target.substring(mark + 1).split("&")) {
				int eq = pair.indexOf('=');
				query.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "utf-8"));
			}
		}
		Log.i(TAG, "GET " + path + " " + query);

		int status = 200;
		String body;
		if (path.equals("/auth/amfphp/Services/Star.php") && "SDK.genOrder".equals(query.get("api"))) {
			JSONObject order = new JSONObject();
			try {
				order.put("ok", 1);
				order.put("cpOrderID", query.get("cpOrderID"));
				order.put("ext", md5(query.get("cpOrderID") + query.get("amount")));
			} catch (Exception e) {
				throw new IOException(e);
			}
			body = order.toString();
		} else if (path.matches("/auth/payment/[^/]+/PayGoogle2")) {
			boolean complete = query.get("purchaseData") != null && query.get("signature") != null
					&& query.get("cporderid") != null;
			body = complete && md5(query.get("cporderid") + query.get("price")).equals(query.get("sign")) ? "1" : "0";
		} else {
			status = 404;
			body = "not found";
		}
		Log.i(TAG, "answer " + status + " " + body);

		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		OutputStream out = socket.getOutputStream();
		out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\n"
				+ "Content-Type: text/plain; charset=utf-8\r\nContent-Length: " + bytes.length
				+ "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
		out.write(bytes);
		out.flush();
	}

	private static String md5(String text) {
		return new MD5().toMD5(text);
	}
}
