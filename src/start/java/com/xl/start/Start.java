package com.xl.start;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric and runs the game's calls from the script that the system
 * property "script" names (see README.md):
 * mvn -q test -Dtest=Start -Dscript=path/to/script
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void run() throws Exception {
		Host host = new Host(System.out);
		// The app's own System.exit ends the run here, and the JVM stays for Maven.
		SecurityManager system = System.getSecurityManager();
		System.setSecurityManager(host.exitGuard());
		try {
			host.launch();
			for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
				if (line.trim().isEmpty() || line.startsWith("#")) {
					continue;
				}
				try {
					host.run(line);
				} catch (Throwable e) {
					System.out.println("  error: " + e);
				}
				if (host.ended()) {
					break;
				}
			}
		} finally {
			System.setSecurityManager(system);
			host.stop();
		}
	}
}
