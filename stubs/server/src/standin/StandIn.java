package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import standin.backend.Face;
import standin.backend.Location;
import standin.backend.LogUpload;
import standin.backend.Password;
import standin.backend.Sign;
import standin.backend.Sso;
import standin.backend.Track;
import standin.backend.Uac;
import standin.backend.UacMobile;
import standin.backend.Update;

/**
 * Stand-in for the app's back-end servers (SSO, UAC, update, tracking, privacy signing, password
 * reset, face features, log upload, location), which can't be had. It is no part of the app.
 * <p>
 * It listens on this machine's loopback: https on 443 (certificate stubs/tls/standin.p12) and http
 * on 80 and 8888, the ports the code uses. The server names the code fixes resolve to this
 * machine through stubs/hosts. In tests (jdk.net.hosts.file naming another file than stubs/hosts)
 * it takes a loopback address of its own, from the process id, and writes stubs/hosts with that
 * address to the JVM's hosts file, so test runs side by side on one machine don't share ports. Each back-end (package standin.backend) adds its routes in
 * {@link BackEnd#register}; a fresh set of back-ends, with empty state, is made at each start.
 * <p>
 * Tests: StandIn.start() / StandIn.stop(). Runs: main() (see stubs/README.md).
 */
public final class StandIn {

	/** handles one request to a route */
	public interface Route {
		Reply handle(Call call) throws Exception;
	}

	/** what each back-end sees at registration */
	public static final class Routes {
		private final Map<String, Route> routes = new HashMap<>();

		/** method ("GET", "POST", or "*" for any) and path ("/a/b.serv"), on any host */
		public void on(String method, String path, Route route) {
			on("*", method, path, route);
		}

		/** as on(method, path, route), for one host only; host routes win */
		public void on(String host, String method, String path, Route route) {
			if (routes.put(host + " " + method + " " + path, route) != null) {
				throw new IllegalStateException("route registered twice: " + host + " " + method + " " + path);
			}
		}

		Route find(String host, String method, String path) {
			for (String h : new String[] { host, "*" }) {
				for (String m : new String[] { method, "*" }) {
					Route route = routes.get(h + " " + m + " " + path);
					if (route != null) {
						return route;
					}
				}
			}
			return null;
		}
	}

	public static final int HTTPS_PORT = Integer.getInteger("standin.https.port", 443);
	public static final int[] HTTP_PORTS = { Integer.getInteger("standin.http.port", 80),
			Integer.getInteger("standin.http.testPort", 8888) };

	private static final long BIND_WAIT_MS = 120_000;

	/** the names of the servers, with 127.0.0.1 */
	private static final String HOSTS = System.getProperty("standin.hosts", "stubs/hosts");

	private static StandIn running;

	private final List<BackEnd> backEnds = Arrays.asList(new Sso(), new Uac(), new Update(), new Track(),
			new Sign(), new Password(), new Face(), new LogUpload(), new Location(),
			new UacMobile(), new standin.backend.WebCheck(), new standin.backend.UacQr());
	private final Routes routes = new Routes();
	private final List<HttpServer> servers = new ArrayList<>();
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final Map<String, String> lastHosts = new java.util.concurrent.ConcurrentHashMap<>();

	private StandIn() {
		for (BackEnd backEnd : backEnds) {
			backEnd.register(routes);
		}
	}

	/**
	 * Starts the stand-in with empty state (stopping a running one first). Waits for a port another
	 * process on this machine holds, for up to two minutes.
	 */
	public static synchronized void start() throws Exception {
		stop();
		StandIn standIn = new StandIn();
		try {
			standIn.listen();
		} catch (Exception e) {
			standIn.close();
			throw e;
		}
		running = standIn;
	}

	public static synchronized void stop() {
		if (running != null) {
			running.close();
			running = null;
		}
	}

	/** the running back-end of that class, e.g. to look at what it keeps */
	public static synchronized <T extends BackEnd> T backEnd(Class<T> type) {
		if (running == null) {
			throw new IllegalStateException("stand-in not started");
		}
		for (BackEnd backEnd : running.backEnds) {
			if (type.isInstance(backEnd)) {
				return type.cast(backEnd);
			}
		}
		throw new IllegalArgumentException(type.getName());
	}

	/** the server name (Host header) the last request to that path was sent to, or null */
	public static synchronized String lastHost(String path) {
		return running == null ? null : running.lastHosts.get(path);
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("stand-in listening on " + address().getHostAddress() + ": https " + HTTPS_PORT + ", http "
				+ Arrays.toString(HTTP_PORTS) + "; Ctrl-C stops it");
	}

	/**
	 * 127.0.0.1, or in tests an address of this process's own (127.1-.255.x.y), which the JVM's
	 * hosts file then gives the servers' names.
	 */
	private static InetAddress address() throws IOException {
		String hostsFile = System.getProperty("jdk.net.hosts.file");
		Path template = Paths.get(HOSTS).toAbsolutePath().normalize();
		if (hostsFile == null || Paths.get(hostsFile).toAbsolutePath().normalize().equals(template)) {
			return InetAddress.getByAddress(new byte[] { 127, 0, 0, 1 });
		}
		long pid = ProcessHandle.current().pid();
		int high = (int) (1 + (pid >> 16) % 254);
		byte[] ip = { 127, (byte) high, (byte) (pid >> 8), (byte) pid };
		if ((pid & 0xff) == 0) {
			ip[1] = (byte) 255;
			ip[3] = (byte) high;
		}
		InetAddress address = InetAddress.getByAddress(ip);
		StringBuilder hosts = new StringBuilder();
		for (String line : Files.readAllLines(template, StandardCharsets.UTF_8)) {
			// localhost stays 127.0.0.1
			hosts.append(line.contains("localhost") ? line : line.replace("127.0.0.1", address.getHostAddress())).append('\n');
		}
		Path target = Paths.get(hostsFile).toAbsolutePath();
		byte[] content = hosts.toString().getBytes(StandardCharsets.UTF_8);
		// Written once, and whole (a name looked up while the file is half written would not resolve)
		if (!Files.exists(target) || !Arrays.equals(Files.readAllBytes(target), content)) {
			Files.createDirectories(target.getParent());
			Path part = Files.write(target.resolveSibling(target.getFileName() + ".part"), content);
			Files.move(part, target, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
		}
		return address;
	}

	private void listen() throws Exception {
		InetAddress loopback = address();
		HttpsServer https = (HttpsServer) bind(new InetSocketAddress(loopback, HTTPS_PORT), true);
		https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
		servers.add(https);
		for (int port : HTTP_PORTS) {
			servers.add(bind(new InetSocketAddress(loopback, port), false));
		}
		for (HttpServer server : servers) {
			server.createContext("/", new Dispatcher());
			server.setExecutor(executor);
			server.start();
		}
	}

	private static HttpServer bind(InetSocketAddress address, boolean https) throws Exception {
		long deadline = System.currentTimeMillis() + BIND_WAIT_MS;
		while (true) {
			try {
				return https ? HttpsServer.create(address, 50) : HttpServer.create(address, 50);
			} catch (BindException e) {
				if (System.currentTimeMillis() > deadline) {
					throw e;
				}
				Thread.sleep(200);
			}
		}
	}

	private static SSLContext sslContext() throws Exception {
		char[] password = System.getProperty("standin.keystore.password", "changeit").toCharArray();
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "stubs/tls/standin.p12"))) {
			keyStore.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keyStore, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), null, null);
		return context;
	}

	private void close() {
		for (HttpServer server : servers) {
			server.stop(0);
		}
		servers.clear();
		executor.shutdownNow();
	}

	private final class Dispatcher implements HttpHandler {
		@Override
		public void handle(HttpExchange exchange) throws IOException {
			Reply reply;
			try {
				Call call = new Call(exchange);
				lastHosts.put(call.path(), call.host());
				Route route = routes.find(call.host(), call.method(), call.path());
				reply = route == null ? Reply.status(404, "no route " + call.method() + " " + call.path())
						: route.handle(call);
			} catch (Exception e) {
				reply = Reply.status(500, String.valueOf(e));
			}
			exchange.getResponseHeaders().set("Content-Type", reply.contentType());
			byte[] body = reply.body();
			exchange.sendResponseHeaders(reply.status(), body.length == 0 ? -1 : body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
	}
}
