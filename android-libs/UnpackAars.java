/*
 * Unpacks the AAR archives in TARGET/aars one at a time, in sorted order, and sends each archive's
 * entries to one of three places. Jar entries are opened again as nested zips so that their class
 * files and Kotlin module files land flat in the shared classes tree. Resource entries are copied
 * under a directory named after the AAR. The manifest's package attribute is written there as a
 * one-line package file. copy creates parent directories itself, so no output folder has to exist
 * beforehand.
 */
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Unpacks every AAR in target/aars: the classes of classes.jar and libs/*.jar go to target/classes
 * (this module's output), res/ and R.txt to target/aar-res/NAME/, with the AAR's package name in
 * target/aar-res/NAME/package. Run by the JDK as a source-file program.
 */
public class UnpackAars {

    public static void main(String[] args) throws IOException {
        Path target = Path.of(args[0]);
        Path classes = target.resolve("classes");
        Path resOut = target.resolve("aar-res");
        try (var aars = Files.list(target.resolve("aars"))) {
            // Every AAR writes into the same classes tree, so sorting fixes which copy of a
            // duplicate class survives: if a.aar and b.aar both hold X.class, the copy from b
            // stays.
            for (Path aar : (Iterable<Path>) aars.sorted()::iterator) {
                // Only a trailing .aar is cut off, so lib.aar gives lib, while lib.aar.bak keeps
                // its full name.
                String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
                Path dir = resOut.resolve(name);
                try (ZipFile zip = new ZipFile(aar.toFile())) {
                    for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                        String n = e.getName();
                        if (e.isDirectory()) {
                            continue;
                        }
                        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                            unzip(zip.getInputStream(e), classes);
                        } else if (n.startsWith("res/") || n.equals("R.txt")) {
                            copy(zip.getInputStream(e), dir.resolve(n));
                        } else if (n.equals("AndroidManifest.xml")) {
                            String xml = new String(zip.getInputStream(e).readAllBytes(), "UTF-8");
                            // Only the first package="..." match in the manifest is used. Without
                            // a match no package file is written, and Aapt's pkg then reads an
                            // empty string for this AAR.
                            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(xml);
                            if (m.find()) {
                                copy(new ByteArrayInputStream(m.group(1).getBytes("UTF-8")), dir.resolve("package"));
                            }
                        }
                    }
                }
            }
        }
    }

    private static void unzip(InputStream in, Path out) throws IOException {
        // The jar is read in place from the outer ZipFile's entry stream without being extracted
        // to disk, and closing the ZipInputStream also closes that entry stream.
        try (ZipInputStream jar = new ZipInputStream(in)) {
            for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
                // Class files under META-INF/ are skipped, while .kotlin_module files are kept
                // wherever they sit in the jar.
                if (!e.isDirectory() && (e.getName().endsWith(".class") && !e.getName().startsWith("META-INF/")
                        || e.getName().endsWith(".kotlin_module"))) {
                    // Files.copy reads jar only up to the end of the current entry, so each pass
                    // copies exactly one entry's bytes.
                    copy(jar, out.resolve(e.getName()));
                }
            }
        }
    }

    private static void copy(InputStream in, Path to) throws IOException {
        Files.createDirectories(to.getParent());
        // REPLACE_EXISTING lets a rerun, or a later AAR with the same entry, overwrite the earlier
        // file instead of failing.
        Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
    }
}
