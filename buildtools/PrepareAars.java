// Build helper, run by maven-antrun-plugin before compile (the Android Gradle plugin's part, done by hand):
// jetifies the support-library AARs, unpacks every AAR, mends what aapt 1 can't read, puts the AARs' classes on
// the class path, and runs Debian's aapt once for the app and its libraries to make R and target/resources.ap_.
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * main runs unpackAll on the main and then the test AAR folder, then makes one aapt call built
 * from the res folders and R packages that the main pass gathered.
 */
public class PrepareAars {
    /**
     * Prefixes of AAR names, with .aar removed, that Jetifier rewrites first; because matching
     * uses startsWith, "ahbottomnavigation-" takes any version but "library-1.4.2" takes only that
     * one.
     */
    static final List<String> SUPPORT_LIBRARY = List.of("core-0.9.6.0", "library-1.4.2", "ahbottomnavigation-", "materialish-progress-");
    /**
     * Finds R references in raw class bytes: a lowercase slash path of two or more segments before
     * /R$, with an optional descriptor L; "Lcom/example/lib/R$id;" gives group 1
     * "com/example/lib".
     */
    static final Pattern R_REFERENCE = Pattern.compile("L?([a-z][a-z0-9_]*(?:/[a-z][a-z0-9_]*)+)/R\\$");
    static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    public static void main(String[] args) throws Exception {
        // The arguments are the project base, the folder holding the main/ and test/ AARs (which
        // also receives jetified/ and unpacked/), and the build output folder.
        Path base = Paths.get(args[0]), aars = Paths.get(args[1]), target = Paths.get(args[2]);
        List<String> resources = new ArrayList<>();
        Set<String> packages = new TreeSet<>();
        unpackAll(aars.resolve("main"), aars, target.resolve("classes"), resources, packages);
        // The null lists mean test AARs add only classes and never reach aapt.
        unpackAll(aars.resolve("test"), aars, target.resolve("test-classes"), null, null);
        // The app's own R package is dropped, so --extra-packages names only the other packages
        // whose R classes aapt must also write.
        packages.remove("android.com.parkpass");

        Path rDir = target.resolve("generated-sources/aapt");
        Files.createDirectories(rDir);
        // The app's res comes first and wins clashes; --auto-add-overlay lets the library folders
        // after it add resources the app lacks.
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-S", base.resolve("src/main/res").toString()));
        for (String res : resources) {
            command.add("-S");
            command.add(res);
        }
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            command.add("-A");
            command.add(base.resolve("src/main/assets").toString());
        }
        // The TreeSet keeps packages sorted and unique; joined as "com.example.a:com.example.b",
        // each package gets its own R.java.
        command.addAll(List.of("--extra-packages", String.join(":", packages),
                "-J", rDir.toString(), "-F", target.resolve("resources.ap_").toString()));
        // Errors are merged and all output is read before waitFor, so a full pipe cannot stall
        // aapt and the failure text holds every message.
        Process aapt = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(aapt.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // A non-zero exit throws, which stops the build step with aapt's output.
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed:\n" + output);
        }
    }

    /**
     * Example: aars/main/foo-1.0.aar unpacks to aars/unpacked/main-foo-1.0, its jars land in
     * classes and, on the main pass, its res folder and package are recorded; a missing folder
     * returns before classes is created.
     */
    static void unpackAll(Path folder, Path aars, Path classes, List<String> resources, Set<String> packages) throws Exception {
        if (!Files.isDirectory(folder)) {
            return;
        }
        Files.createDirectories(classes);
        List<Path> files = new ArrayList<>();
        try (DirectoryStream<Path> list = Files.newDirectoryStream(folder, "*.aar")) {
            list.forEach(files::add);
        }
        // Listing order is unspecified; sorting fixes which jar wins when two write the same class
        // path, and it fixes the -S order.
        Collections.sort(files);
        for (Path aar : files) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            if (SUPPORT_LIBRARY.stream().anyMatch(name::startsWith)) {
                Path jetified = aars.resolve("jetified").resolve(name + ".aar");
                Files.createDirectories(jetified.getParent());
                Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true,
                        false, true, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS())
                        .transform2(Set.of(new FileMapping(aar.toFile(), jetified.toFile())), true, false);
                aar = jetified;
            }
            // The folder prefix keeps the same AAR under main and test in separate folders.
            Path dir = aars.resolve("unpacked").resolve(folder.getFileName() + "-" + name);
            unzip(aar, dir);
            mendResources(dir.resolve("res"));
            List<Path> jars = new ArrayList<>();
            if (Files.exists(dir.resolve("classes.jar"))) {
                jars.add(dir.resolve("classes.jar"));
            }
            if (Files.isDirectory(dir.resolve("libs"))) {
                try (DirectoryStream<Path> libs = Files.newDirectoryStream(dir.resolve("libs"), "*.jar")) {
                    libs.forEach(jars::add);
                }
            }
            for (Path jar : jars) {
                copyClasses(jar, classes, packages);
            }
            if (resources != null) {
                Matcher m = PACKAGE.matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                // res is used only if the manifest has a package attribute and res has at least
                // one entry; isDirectory runs first, so list() never sees a missing folder. An
                // absent manifest makes readString throw.
                if (m.find() && Files.isDirectory(dir.resolve("res")) && dir.resolve("res").toFile().list().length > 0) {
                    resources.add(dir.resolve("res").toString());
                    packages.add(m.group(1));
                }
            }
        }
    }

    /**
     * Parents are made for files too, since zips may lack directory entries; REPLACE_EXISTING lets
     * a rerun overwrite the earlier files.
     */
    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = dir.resolve(e.getName()).normalize();
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    Files.createDirectories(out.getParent());
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    // aapt 1 reads neither <id name=".."/> in values nor "@id/x" used before a layout defines it.
    static void mendResources(Path res) throws IOException {
        if (!Files.isDirectory(res)) {
            return;
        }
        try (var walk = Files.walk(res)) {
            // folder is the file's direct parent, so res/values-v21/ids.xml counts as values and
            // res/layout-land/main.xml counts as layout.
            for (Path p : (Iterable<Path>) walk.filter(f -> f.toString().endsWith(".xml"))::iterator) {
                String text = Files.readString(p), mended = text;
                String folder = p.getParent().getFileName().toString();
                if (folder.startsWith("values")) {
                    // Example: <id name="foo"/> becomes <item type="id" name="foo"/>; only the
                    // self-closing form with name as the sole attribute matches.
                    mended = mended.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                } else if (folder.startsWith("layout")) {
                    // "@id/title" becomes "@+id/title"; "@android:id/..." does not start with
                    // "@id/" and so stays as it is.
                    mended = mended.replace("\"@id/", "\"@+id/");
                }
                if (!mended.equals(text)) {
                    Files.writeString(p, mended);
                }
            }
        }
    }

    static void copyClasses(Path jar, Path classes, Set<String> packages) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                // && binds before ||, so directories are skipped, and so is META-INF, except
                // META-INF/services, which is kept so service registrations reach the class path.
                if (e.isDirectory() || n.startsWith("META-INF/") && !n.startsWith("META-INF/services/")) {
                    continue;
                }
                byte[] bytes = in.readAllBytes();
                Path out = classes.resolve(n);
                Files.createDirectories(out.getParent());
                // A same-named file from an earlier jar is overwritten, so the last jar in order
                // wins.
                Files.write(out, bytes);
                if (packages != null && n.endsWith(".class")) {
                    // ISO-8859-1 maps each byte to one char, so the bytes are searched without
                    // decoding errors; the test pass has null packages and skips this scan.
                    Matcher m = R_REFERENCE.matcher(new String(bytes, StandardCharsets.ISO_8859_1));
                    while (m.find()) {
                        packages.add(m.group(1).replace('/', '.'));
                    }
                }
            }
        }
    }
}
