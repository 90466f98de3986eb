// Stand-in for the PC program that the app sends to: it listens on port 8888 of this machine and
// prints the text that each connection brings, a line each. Start: java stubs/Racunalnik.java
import java.net.ServerSocket;
import java.net.Socket;

public class Racunalnik {

	public static void main(String[] args) throws Exception {
		try (ServerSocket streznik = new ServerSocket(8888)) {
			while (true) {
				try (Socket povezava = streznik.accept()) {
					System.out.println(new String(povezava.getInputStream().readAllBytes()));
				}
			}
		}
	}
}
