/*
 * Two passes over the dependency folders feed one aapt run. The main pass unpacks jars, copies
 * resources and apklib sources, and collects resource folders and manifest packages in resDirs and
 * packages. The test pass uses mainNames, which the main pass fills, so the main pass must run
 * first. The collected lists become the -S and --extra-packages arguments.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step: Maven puts no AAR or apklib on a class path. This unpacks what the copy-dependencies step left in
 * target/libs/main (classes into target/classes, apklib sources into generated-sources/apklib, res folders for aapt)
 * and target/libs/test (test-only AAR classes into target/test-classes), then runs aapt once to make R and the
 * resource apk. Usage: java build-tools/AndroidLibraries.java TARGET_DIR FRAMEWORK_RES_APK
 */
public class AndroidLibraries {
	/** Packages whose R classes the sources already hold; their resources are merged, their ids pinned in public.xml. */
	static final Set<String> OWN_R = Set.of("me.dm7.barcodescanner.core", "me.dm7.barcodescanner.zxing");

	/**
	 * Relative paths such as src/main/res resolve against the working directory, so this must run
	 * from the project root.
	 */
	public static void main(String[] args) throws Exception {
		Path target = Paths.get(args[0]);
		String frameworkRes = args[1];
		Path libRes = target.resolve("libres");
		List<String> resDirs = new ArrayList<>();
		Set<String> packages = new TreeSet<>();
		Set<String> mainNames = new HashSet<>();
		File[] mainLibs = target.resolve("libs/main").toFile().listFiles();
		// libs/main must exist, or listFiles gives null and the step fails here. Sorting fixes the
		// order, so a later library overwrites an earlier file of the same path.
		Arrays.sort(mainLibs);
		for (File lib : mainLibs) {
			mainNames.add(lib.getName());
			// Only a trailing extension is cut; for example, scanner-1.0.aar becomes the folder
			// libres/scanner-1.0.
			String name = lib.getName().replaceAll("\\.(aar|apklib)$", "");
			Path res = libRes.resolve(name);
			boolean apklib = lib.getName().endsWith(".apklib");
			String pkg = null;
			try (ZipFile zip = new ZipFile(lib)) {
				for (ZipEntry e : Collections.list(zip.entries())) {
					String n = e.getName();
					if (e.isDirectory()) continue;
					if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
						unjar(zip.getInputStream(e), target.resolve("classes"));
					} else if (n.startsWith("res/")) {
						copy(zip.getInputStream(e), res.resolve(n));
					} else if (apklib && n.startsWith("src/")) {
						// substring(4) drops "src/", so src/a/B.java lands at
						// generated-sources/apklib/a/B.java.
						copy(zip.getInputStream(e), target.resolve("generated-sources/apklib").resolve(n.substring(4)));
					} else if (n.equals("AndroidManifest.xml")) {
						String manifest = new String(zip.getInputStream(e).readAllBytes(), "UTF-8");
						// This is a regex over the raw text, not an XML parse; the first package
						// attribute found wins.
						Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(manifest);
						if (m.find() && !OWN_R.contains(m.group(1))) pkg = m.group(1);
					}
				}
			}
			// A package is kept only when its library also brought a res folder.
			if (Files.isDirectory(res.resolve("res"))) {
				resDirs.add(res.resolve("res").toString());
				if (pkg != null) packages.add(pkg);
			}
		}
		File[] testLibs = target.resolve("libs/test").toFile().listFiles();
		for (File lib : testLibs == null ? new File[0] : testLibs) {
			// Only jars are taken from test libraries; their resources never reach aapt.
			if (mainNames.contains(lib.getName())) continue;
			try (ZipFile zip = new ZipFile(lib)) {
				for (ZipEntry e : Collections.list(zip.entries())) {
					if (e.getName().equals("classes.jar") || (e.getName().startsWith("libs/") && e.getName().endsWith(".jar"))) {
						unjar(zip.getInputStream(e), target.resolve("test-classes"));
					}
				}
			}
		}
		// -m writes R under its package folders inside -J; --auto-add-overlay lets library folders
		// add names that src/main/res lacks.
		List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
				"-M", "src/main/AndroidManifest.xml", "-S", "src/main/res"));
		for (String dir : resDirs) { cmd.add("-S"); cmd.add(dir); }
		if (new File("src/main/assets").isDirectory()) { cmd.add("-A"); cmd.add("src/main/assets"); }
		// The TreeSet keeps the names sorted and unique, joined as a:b:c.
		if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
		cmd.addAll(List.of("-I", frameworkRes, "-J", target.resolve("generated-sources/r").toString(),
				"-F", target.resolve("app-resources.ap_").toString()));
		Process p = new ProcessBuilder(cmd).inheritIO().start();
		int rc = p.waitFor();
		if (rc != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));
	}

	static void unjar(InputStream in, Path dir) throws IOException {
		ZipInputStream jar = new ZipInputStream(in);
		for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
			// META-INF is skipped so each jar's manifest and signature files stay out of the
			// shared class folder.
			if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
			// The entry stream stops at the end of the current entry, and copy closes only its
			// output, so the loop can go on to the next entry.
			copy(jar, dir.resolve(e.getName()));
		}
	}

	static void copy(InputStream in, Path to) throws IOException {
		// newOutputStream truncates an existing file, so the last copy of a path wins.
		Files.createDirectories(to.getParent());
		try (OutputStream out = Files.newOutputStream(to)) {
			in.transferTo(out);
		}
	}
}
