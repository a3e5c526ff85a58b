// Stand-in for the network between the app and its servers: the setting that points every host and
// fixed IP address the app's code names at the stand-in server, with no URL in the code changed.
// The names come from the data folder's hosts file (the JVM resolves them from it through
// -Djdk.net.hosts.file); the fixed IPs from its "# fixed:" line. A default ProxySelector sends
// connections to those names and IPs, on any port, through a SOCKS5 relay on loopback to the server
// (which percent-encodes the raw bytes outside ASCII of a request line, as the device's HTTP stack does):
// HttpURLConnection asks the selector for its proxy, and the plain sockets of Apache's
// DefaultHttpClient ask it when they connect. Everything else goes direct, as before. A connection
// to port 443 (https) is answered with the data folder's certificate (standin.p12, made
// with keytool for every name of the hosts file), which the JVM trusts through
// javax.net.ssl.trustStore=standin-trust.p12, set here when no trust store is set already.
package com.zalnera.standin.server;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.security.KeyStore;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

final class StandInRoutes extends ProxySelector {

	private final Set<String> names;
	private final Proxy relay;
	private final ProxySelector before;

	private StandInRoutes(Set<String> names, Proxy relay, ProxySelector before) {
		this.names = names;
		this.relay = relay;
		this.before = before;
	}

	/** Starts the relay to the server's port and makes the routes the JVM's default. */
	static void install(int serverPort) throws IOException {
		Set<String> names = new HashSet<String>();
		File hosts = new File(System.getProperty("jdk.net.hosts.file", new File(StandInServer.dataDir(), "hosts").getPath()));
		BufferedReader in = new BufferedReader(new FileReader(hosts));
		try {
			for (String line; (line = in.readLine()) != null; ) {
				line = line.trim();
				if (line.startsWith("# fixed:")) {
					line = "0 " + line.substring(8);
				} else if (line.startsWith("#") || line.isEmpty()) {
					continue;
				}
				String[] words = line.split("\\s+");
				for (int i = 1; i < words.length; i++) {
					names.add(words[i].toLowerCase(Locale.ROOT));
				}
			}
		} finally {
			in.close();
		}
		names.remove("localhost");
		if (System.getProperty("javax.net.ssl.trustStore") == null) {
			System.setProperty("javax.net.ssl.trustStore", new File(StandInServer.dataDir(), "standin-trust.p12").getPath());
			System.setProperty("javax.net.ssl.trustStorePassword", "standin");
			System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
		}
		SSLSocketFactory tls = tls();
		ServerSocket relaySocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		Thread accept = new Thread(() -> relay(relaySocket, serverPort, tls), "stand-in relay");
		accept.setDaemon(true);
		accept.start();
		Proxy proxy = new Proxy(Proxy.Type.SOCKS, new InetSocketAddress("127.0.0.1", relaySocket.getLocalPort()));
		ProxySelector.setDefault(new StandInRoutes(names, proxy, ProxySelector.getDefault()));
	}

	@Override
	public List<Proxy> select(URI uri) {
		String host = uri.getHost();
		if (host != null && names.contains(host.toLowerCase(Locale.ROOT))) {
			return Collections.singletonList(relay);
		}
		return before != null ? before.select(uri) : Collections.singletonList(Proxy.NO_PROXY);
	}

	@Override
	public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
	}

	/**
	 * The server side of TLS, with the data folder's certificate, from the first TLS provider (under
	 * Robolectric, Conscrypt: the JDK's own then fails on the curves Conscrypt lists).
	 */
	private static SSLSocketFactory tls() throws IOException {
		try {
			KeyStore keys = KeyStore.getInstance("PKCS12", "SUN");
			FileInputStream in = new FileInputStream(new File(StandInServer.dataDir(), "standin.p12"));
			try {
				keys.load(in, "standin".toCharArray());
			} finally {
				in.close();
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
			kmf.init(keys, "standin".toCharArray());
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(kmf.getKeyManagers(), null, null);
			return context.getSocketFactory();
		} catch (java.security.GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	/** A SOCKS5 relay (no authentication, CONNECT only) that takes every connection to the server. */
	private static void relay(ServerSocket relaySocket, int serverPort, SSLSocketFactory tls) {
		while (true) {
			try {
				Socket client = relaySocket.accept();
				Thread t = new Thread(() -> handshake(client, serverPort, tls), "stand-in relay connection");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private static void handshake(Socket accepted, int serverPort, SSLSocketFactory tls) {
		Socket client = accepted;
		try {
			DataInputStream in = new DataInputStream(client.getInputStream());
			OutputStream out = client.getOutputStream();
			if (in.readUnsignedByte() != 5) {
				client.close();
				return;
			}
			in.skipBytes(in.readUnsignedByte());
			out.write(new byte[] { 5, 0 });
			out.flush();
			in.readUnsignedByte();
			in.readUnsignedByte();
			in.readUnsignedByte();
			int type = in.readUnsignedByte();
			in.skipBytes(type == 1 ? 4 : type == 4 ? 16 : in.readUnsignedByte());
			int port = in.readUnsignedShort();
			Socket upstream = new Socket(Proxy.NO_PROXY);
			upstream.connect(new InetSocketAddress("127.0.0.1", serverPort));
			out.write(new byte[] { 5, 0, 0, 1, 127, 0, 0, 1, 0, 0 });
			out.flush();
			if (port == 443) {
				// https: answer the TLS here and relay what it carries.
				javax.net.ssl.SSLSocket secure = (javax.net.ssl.SSLSocket) tls.createSocket(client, "127.0.0.1", port, true);
				secure.setUseClientMode(false);
				client = secure;
			}
			final Socket from = client;
			Thread back = new Thread(() -> {
				pipe(upstream, from);
				close(upstream);
				close(from);
			}, "stand-in relay back");
			back.setDaemon(true);
			back.start();
			pipeRequests(from, upstream);
		} catch (IOException | RuntimeException e) {
			close(client);
		}
	}

	private static void close(Socket socket) {
		try {
			socket.close();
		} catch (IOException ignored) {
		}
	}

	/**
	 * Passes the app's requests on with the bytes outside ASCII in each request line
	 * percent-encoded: the raw UTF-8 of a query that the app leaves unencoded, which the device's
	 * HTTP stack encodes and the server's request parser refuses. Headers and bodies pass as they
	 * are; after a chunked body the rest of the connection passes as it is.
	 */
	private static void pipeRequests(Socket from, Socket to) {
		try {
			InputStream in = new java.io.BufferedInputStream(from.getInputStream());
			OutputStream out = to.getOutputStream();
			while (true) {
				long length = 0;
				boolean chunked = false;
				boolean requestLine = true;
				for (byte[] line; ; ) {
					line = readLine(in);
					if (line == null) {
						to.shutdownOutput();
						return;
					}
					String text = new String(line, java.nio.charset.StandardCharsets.ISO_8859_1).trim().toLowerCase(Locale.ROOT);
					for (byte b : line) {
						if (requestLine && (b & 0xff) >= 0x80) {
							out.write(String.format("%%%02X", b & 0xff).getBytes(java.nio.charset.StandardCharsets.US_ASCII));
						} else {
							out.write(b);
						}
					}
					if (text.startsWith("content-length:")) {
						length = Long.parseLong(text.substring(15).trim());
					} else if (text.startsWith("transfer-encoding:") && text.contains("chunked")) {
						chunked = true;
					} else if (text.isEmpty() && !requestLine) {
						break;
					}
					requestLine = text.isEmpty();
				}
				if (chunked) {
					out.flush();
					pipe(in, to);
					return;
				}
				byte[] buf = new byte[8192];
				for (int n; length > 0 && (n = in.read(buf, 0, (int) Math.min(buf.length, length))) > 0; length -= n) {
					out.write(buf, 0, n);
				}
				out.flush();
			}
		} catch (IOException | RuntimeException e) {
			close(to);
		}
	}

	/** One line with its end (LF), or null at the end of the stream. */
	private static byte[] readLine(InputStream in) throws IOException {
		java.io.ByteArrayOutputStream line = new java.io.ByteArrayOutputStream();
		for (int b; (b = in.read()) >= 0; ) {
			line.write(b);
			if (b == '\n') {
				break;
			}
		}
		return line.size() == 0 ? null : line.toByteArray();
	}

	private static void pipe(Socket from, Socket to) {
		try {
			pipe(from.getInputStream(), to);
		} catch (IOException e) {
			close(to);
		}
	}

	private static void pipe(InputStream in, Socket to) {
		try {
			OutputStream out = to.getOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
				out.flush();
			}
			to.shutdownOutput();
		} catch (IOException | RuntimeException e) {
			close(to);
		}
	}
}
