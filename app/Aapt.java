/*
 * Builds a single aapt command from the app's manifest, assets and res plus a rewritten copy of
 * every AAR's res, runs it, and then post-processes the output. main first empties aar-res-fixed
 * and refills it through copyFixed and splitLayouts. copyFixed shares the attrs set across
 * libraries, so each attr is defined only by the first library that has it. splitLayouts needs
 * androidxLayouts to be filled by the earlier androidx libraries, which is why the library list is
 * reordered before the loop. After aapt has written the app's R.java, main opens up its classes,
 * scans the sources for packages that use an R or R2, and has writeR emit a subclassing R for
 * each. Last, it writes the test properties.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Compiles the app's resources with the AARs' by Debian's aapt (v1), as Gradle would: R.java for
 * the app, an R (and R2) for each package that reads one, the resource package that Robolectric
 * loads, and com/android/tools/test_config.properties naming them. Run by the JDK as a source-file
 * program: Aapt.java SRC_MAIN AAR_RES TARGET.
 */
public class Aapt {

    /**
     * main reads aapt's R.java from this package's directory under gen, so it has to match the
     * manifest's package. Every other generated R and R2 extends this package's nested classes.
     */
    static final String APP = "com.garvador.app.Tiiku.Duia.KJZ";
    /**
     * appcompat-v7 and androidx appcompat ship layouts of the same names that name their own
     * widgets; the support library's are kept as SUPPORT_PREFIX + name and its R points at them.
     */
    static final String SUPPORT_APPCOMPAT = "android.support.v7.appcompat";
    static final String SUPPORT_PREFIX = "support_";
    /**
     * splitLayouts fills this set and writeR reads it, so it must be complete before any R is
     * written. It is sorted so the generated layout fields come out in a fixed order.
     */
    static final Set<String> supportLayouts = new TreeSet<>();
    /**
     * Passed to aapt with -I so that android: attributes and framework resources resolve.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Group 1 is the attr element's attribute text, group 2 how it ends, and group 3 its body when
     * it is not self-closing. DOTALL with the lazy body lets a body span several lines but stops
     * at the first </attr>.
     */
    static final Pattern ATTR = Pattern.compile("<attr\\b([^>]*?)(/>|>(.*?)</attr>)", Pattern.DOTALL);
    static final Pattern NAME = Pattern.compile("name=\"([^\"]+)\"");
    /**
     * Matches whole import lines of an R or R2 class, with the package in group 1 and the class in
     * group 2, so import com.x.R; gives com.x and R. Nested imports such as import com.x.R.id do
     * not match.
     */
    static final Pattern R_IMPORT = Pattern.compile("^import ([\\w.]+)\\.(R2?);?[ \\t\\r]*$", Pattern.MULTILINE);
    static final Pattern PACKAGE = Pattern.compile("^package ([\\w.]+);?", Pattern.MULTILINE);
    /**
     * The lookbehind rejects foo.R.id and MyR.id, so only a bare R. followed by a resource type
     * counts as a use.
     */
    static final Pattern R_USE = Pattern.compile("(?<![\\w.])R\\.(id|layout|string|drawable|color|dimen|style|styleable|anim|raw|array|mipmap|attr|integer|bool)\\b");

    public static void main(String[] args) throws Exception {
        Path main = Path.of(args[0]), aars = Path.of(args[1]), target = Path.of(args[2]);
        Path fixed = target.resolve("aar-res-fixed"), gen = target.resolve("generated-sources/r");
        Files.createDirectories(gen);
        if (Files.exists(fixed)) {
            // Sorting the walk in reverse puts files before their directories, so the delete
            // empties the tree and copyFixed starts a rerun with no stale renamed layouts.
            try (Stream<Path> s = Files.walk(fixed)) {
                s.sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }

        // The app's res first (it overrides), then androidx, then the support library.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", main.resolve("AndroidManifest.xml").toString(), "-I", FRAMEWORK,
                "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString(),
                "--output-text-symbols", target.toString()));
        // Assets and res are optional, and the -A and -S flags are added only for directories that
        // exist.
        if (Files.isDirectory(main.resolve("assets"))) {
            cmd.addAll(List.of("-A", main.resolve("assets").toString()));
        }
        if (Files.isDirectory(main.resolve("res"))) {
            cmd.addAll(List.of("-S", main.resolve("res").toString()));
        }
        List<Path> libs = new ArrayList<>();
        try (Stream<Path> s = Files.list(aars)) {
            s.sorted().forEach(libs::add);
        }
        // The list is first sorted by path, and the stable List.sort then moves androidx packages
        // to the front while keeping the path order inside each group. An AAR with no package file
        // reads as "" and falls into the later group.
        libs.sort((a, b) -> Boolean.compare(!pkg(a).startsWith("androidx"), !pkg(b).startsWith("androidx")));
        // Attr names that an earlier library already defined. copyFixed both reads and extends
        // this set, so the order of libs decides which library keeps a definition.
        Set<String> attrs = new HashSet<>();
        // Starts with every AAR's package and later gains the packages found in sources. It is a
        // TreeSet so writeR runs in a stable order.
        Set<String> packages = new TreeSet<>();
        Set<String> androidxLayouts = new HashSet<>();
        for (Path lib : libs) {
            packages.add(pkg(lib));
            if (Files.isDirectory(lib.resolve("res"))) {
                Path out = fixed.resolve(lib.getFileName());
                copyFixed(lib.resolve("res"), out, attrs);
                // Because androidx libraries come first, androidxLayouts is complete by the time
                // the support appcompat library reaches splitLayouts.
                if (pkg(lib).startsWith("androidx")) {
                    androidxLayouts.addAll(layoutNames(out));
                } else if (pkg(lib).equals(SUPPORT_APPCOMPAT)) {
                    splitLayouts(out, androidxLayouts);
                }
                cmd.addAll(List.of("-S", out.toString()));
            }
        }
        // Everything after this call needs aapt's output: the R.java under gen and R.txt in
        // target.
        run(cmd);

        // R's nested classes are opened so that each other package's R can extend them.
        Path appR = gen.resolve(APP.replace('.', '/')).resolve("R.java");
        // Both replacements depend on the exact header text in the generated file. The second one
        // turns each final nested class into a plain static class that other packages can extend.
        String r = Files.readString(appR).replace("public final class R {", "public class R {")
                .replaceAll("public static final class (\\w+) \\{", "public static class $1 {");
        Files.writeString(appR, r);
        List<String> types = new ArrayList<>();
        // The types are taken from the rewritten text in the order they appear, and writeR emits
        // one nested subclass for each.
        Matcher t = Pattern.compile("public static class (\\w+) \\{").matcher(r);
        while (t.find()) {
            types.add(t.group(1));
        }

        // r2 holds the packages that import an R2. own holds package.R or package.R2 classes that
        // already exist as source files, and writeR skips those.
        Set<String> r2 = new TreeSet<>();
        Set<String> own = new HashSet<>();
        // For main at src/main, the second root normalizes to the stubs directory beside src.
        for (Path root : List.of(main.resolve("java"), main.resolveSibling("../stubs").normalize())) {
            if (!Files.isDirectory(root)) {
                continue;
            }
            try (Stream<Path> s = Files.walk(root)) {
                // String.matches must match the whole path, so only files ending in .java or .kt
                // are read.
                for (Path f : (Iterable<Path>) s.filter(p -> p.toString().matches(".*\\.(java|kt)"))::iterator) {
                    String code = Files.readString(f, StandardCharsets.UTF_8);
                    Matcher p = PACKAGE.matcher(code);
                    // A file without a package line gets "", and writeR skips the empty package.
                    String pkg = p.find() ? p.group(1) : "";
                    if (f.getFileName().toString().matches("R2?\\.java")) {
                        own.add(pkg + "." + f.getFileName().toString().replace(".java", ""));
                    }
                    Matcher i = R_IMPORT.matcher(code);
                    boolean imported = false;
                    while (i.find()) {
                        imported = true;
                        (i.group(2).equals("R") ? packages : r2).add(i.group(1));
                    }
                    // A file that uses R.something without importing any R resolves it in its own
                    // package, so that package needs an R.
                    if (!imported && R_USE.matcher(code).find()) {
                        packages.add(pkg);
                    }
                }
            }
        }
        // APP already has aapt's real R, so no subclassing R is written for it. An R2 for APP is
        // still written if a source imports one.
        packages.remove(APP);
        for (String pkg : packages) {
            writeR(gen, pkg, "R", types, own);
        }
        for (String pkg : r2) {
            writeR(gen, pkg, "R2", types, own);
        }

        // Written under test-classes so the file sits on the test classpath at com/android/tools.
        // The paths are absolute so they hold from any working directory.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + main.resolve("AndroidManifest.xml").toAbsolutePath()
                + "\nandroid_resource_apk=" + target.resolve("resources.ap_").toAbsolutePath()
                + "\nandroid_custom_package=" + APP + "\n");
    }

    /**
     * Reads the package file that UnpackAars writes. A missing or unreadable file gives "", which
     * sorts among the non-androidx libraries and is later dropped by writeR.
     */
    static String pkg(Path lib) {
        try {
            return Files.readString(lib.resolve("package")).trim();
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Writes a final R or R2 in pkg whose nested classes extend APP's, so pkg.R.id.x reaches APP's
     * inherited static constant. For the support appcompat package, the layout class also declares
     * each split layout under its old name, pointing at the renamed field and hiding the inherited
     * one: layout foo gives foo = APP.R.layout.support_foo.
     */
    static void writeR(Path gen, String pkg, String name, List<String> types, Set<String> own) throws IOException {
        // Nothing is written for an empty package or for a class that already exists as
        // hand-written source.
        if (pkg.isEmpty() || own.contains(pkg + "." + name)) {
            return;
        }
        StringBuilder b = new StringBuilder("package " + pkg + ";\n\npublic final class " + name + " {\n");
        for (String type : types) {
            b.append("    public static final class ").append(type).append(" extends ").append(APP)
                    .append(".R.").append(type).append(" {");
            if (type.equals("layout") && pkg.equals(SUPPORT_APPCOMPAT)) {
                for (String layout : supportLayouts) {
                    b.append("\n        public static final int ").append(layout).append(" = ").append(APP)
                            .append(".R.layout.").append(SUPPORT_PREFIX).append(layout).append(";");
                }
                b.append("\n    ");
            }
            b.append("}\n");
        }
        Path f = gen.resolve(pkg.replace('.', '/')).resolve(name + ".java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, b.append("}\n").toString());
    }

    /**
     * Names are file names with .xml removed, taken from every directory starting with layout
     * (layout, layout-v21 and so on), so a name found in several qualifier directories counts
     * once.
     */
    static Set<String> layoutNames(Path res) throws IOException {
        Set<String> names = new HashSet<>();
        try (Stream<Path> s = Files.list(res)) {
            for (Path dir : (Iterable<Path>) s.filter(d -> d.getFileName().toString().startsWith("layout"))::iterator) {
                try (Stream<Path> files = Files.list(dir)) {
                    files.forEach(f -> names.add(f.getFileName().toString().replace(".xml", "")));
                }
            }
        }
        return names;
    }

    /** Renames the support library's layouts that androidx also has, and the references between them. */
    static void splitLayouts(Path res, Set<String> androidxLayouts) throws IOException {
        // Only layouts present in both libraries are renamed. They are also recorded in
        // supportLayouts so that writeR maps the old names.
        Set<String> split = new HashSet<>(layoutNames(res));
        split.retainAll(androidxLayouts);
        supportLayouts.addAll(split);
        try (Stream<Path> s = Files.list(res)) {
            for (Path dir : (Iterable<Path>) s.filter(d -> d.getFileName().toString().startsWith("layout"))::iterator) {
                try (Stream<Path> files = Files.list(dir)) {
                    for (Path f : (Iterable<Path>) files::iterator) {
                        String layout = f.getFileName().toString().replace(".xml", "");
                        if (!split.contains(layout)) {
                            continue;
                        }
                        String xml = Files.readString(f, StandardCharsets.UTF_8);
                        // A reference is rewritten only when it is followed by the closing quote,
                        // so @layout/foo does not also change @layout/foo_bar. References to
                        // layouts outside split stay as they are.
                        for (String other : split) {
                            xml = xml.replace("@layout/" + other + "\"", "@layout/" + SUPPORT_PREFIX + other + "\"");
                        }
                        // The renamed file is written next to the original in the same qualifier
                        // directory, and the original is deleted, so aapt never sees the shared
                        // name from this library.
                        Files.writeString(dir.resolve(SUPPORT_PREFIX + layout + ".xml"), xml);
                        Files.delete(f);
                    }
                }
            }
        }
    }

    /**
     * Copies an AAR's res, rewriting what aapt v1 rejects in values: {@code <id name>} elements, a
     * format on an android: attr inside a styleable, and a second definition of an attr that an
     * earlier library gave (it becomes a plain reference in a styleable, and goes elsewhere).
     */
    static void copyFixed(Path res, Path out, Set<String> attrs) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                Path to = out.resolve(res.relativize(f).toString());
                Files.createDirectories(to.getParent());
                // Anything other than an .xml file directly inside a values* directory is copied
                // byte for byte.
                if (!f.getParent().getFileName().toString().startsWith("values") || !f.toString().endsWith(".xml")) {
                    Files.copy(f, to);
                    continue;
                }
                // The first two replacements turn <id name="x"/> and an empty <id name="x"></id>
                // into an id item. The last two drop the format from an attr named android:...,
                // whether format comes after the name or before it.
                String xml = Files.readString(f, StandardCharsets.UTF_8)
                        .replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                        .replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>")
                        .replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                        .replaceAll("<attr format=\"[^\"]*\" (name=\"android:[^\"]+\")", "<attr $1");
                Matcher m = ATTR.matcher(xml);
                StringBuilder b = new StringBuilder();
                // Names defined in this file join attrs only after the whole file is processed, so
                // a second definition inside the same file is kept rather than rewritten.
                Set<String> here = new HashSet<>();
                while (m.find()) {
                    Matcher n = NAME.matcher(m.group(1));
                    // An attr with no name is treated like an android: one and left as it is.
                    String name = n.find() ? n.group(1) : "android:";
                    // Left unchanged: android: attrs and bare references that have neither a
                    // format nor a body, since those define nothing.
                    if (name.startsWith("android:") || !m.group(1).contains("format=") && (m.group(3) == null || m.group(3).isBlank())) {
                        // quoteReplacement keeps any $ or backslash in the original text from
                        // being read as a group reference.
                        m.appendReplacement(b, Matcher.quoteReplacement(m.group()));
                    } else if (attrs.contains(name)) {
                        String before = xml.substring(0, m.start());
                        // The attr counts as inside a styleable when the last <declare-styleable
                        // before it has not been closed yet. For example, a later library's <attr
                        // name="x" format="color"/> inside a styleable becomes <attr name="x"/>,
                        // and at top level it is removed.
                        boolean inStyleable = before.lastIndexOf("<declare-styleable") > before.lastIndexOf("</declare-styleable>");
                        m.appendReplacement(b, inStyleable ? Matcher.quoteReplacement("<attr name=\"" + name + "\"/>") : "");
                    } else {
                        here.add(name);
                        m.appendReplacement(b, Matcher.quoteReplacement(m.group()));
                    }
                }
                m.appendTail(b);
                attrs.addAll(here);
                Files.writeString(to, b.toString());
            }
        }
    }

    static void run(List<String> cmd) throws Exception {
        // inheritIO shows aapt's output in this process's console, and a nonzero exit stops main
        // before R.java is read.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
    }
}
