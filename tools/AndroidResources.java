import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Android resource step of the Maven build (no Gradle, no Android SDK).
 *
 * <p>Run by exec-maven-plugin in generate-sources as {@code java tools/AndroidResources.java
 * --key=value ...} (Java's single-file source launcher, so nothing to pre-compile). It:
 *
 * <ol>
 *   <li>unzips every AAR that Maven resolved (lists written by maven-dependency-plugin
 *       build-classpath with includeTypes=aar) and copies the classes of its classes.jar and
 *       libs/*.jar into target/classes (main-scope AARs) or target/test-classes (test-only AARs),
 *       so that kotlinc, javac and surefire see them without any extra class-path plumbing;
 *   <li>rewrites the AARs' (and the app's) res/ so that Debian's aapt 1 (Android 10) accepts
 *       them: aapt2-only syntax (&lt;macro&gt;, &lt;id/&gt;, inline aapt:attr) is lowered,
 *       framework attributes newer than the -I framework are dropped, qualifier dirs -vNN newer
 *       than the framework are dropped;
 *   <li>runs {@code aapt package} once over app res + all AAR res (app first, then AARs in Maven
 *       order, as overlays) to produce the resource APK and R.txt;
 *   <li>puts back into the R styleable arrays the framework attributes that had to be hidden from
 *       aapt (e.g. android:lStar, which androidx.core reads on API 31+), using their real ids from
 *       android-all's android.R$attr;
 *   <li>writes R.java for the app package and each package of --module-packages (all symbols)
 *       and one R.java per AAR package (the symbols in that AAR's R.txt), all with the ids of
 *       the one resource APK;
 *   <li>writes com/android/tools/test_config.properties for Robolectric's binary resource mode.
 * </ol>
 *
 * <p>Skips all work when its inputs are unchanged (fingerprint in the work dir).
 */
public class AndroidResources {
  static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
  static final String AAPT_NS = "http://schemas.android.com/aapt";
  static final String XMLNS_NS = "http://www.w3.org/2000/xmlns/";
  static final Pattern ANDROID_REF =
      Pattern.compile("([@?])\\*?android:(?:([a-z\\-]+)/)?([A-Za-z0-9_.]+)");
  static final Pattern ANDROID_ATTR_IN_TEXT = Pattern.compile("\\bandroid:([A-Za-z_][A-Za-z0-9_]*)\\s*=");
  static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
  static final Pattern VERSION_QUALIFIER = Pattern.compile("^v(\\d+)$");

  final Map<String, String> opt = new LinkedHashMap<>();
  Path work, manifest, appRes, appAssets, framework, androidAll, classesOut, testClassesOut;
  Path rOut, rClassesOut, testConfigOut, apkOut;
  String aapt, minSdk, targetSdk;
  int fwApi;
  final Set<String> fwPublic = new HashSet<>(); // "attr/name", "color/name", ...
  final Map<String, String> macros = new HashMap<>();
  final Map<String, Set<String>> hiddenStyleableAttrs = new TreeMap<>();
  final Set<String> missingSymbols = new TreeSet<>();
  int droppedDirs, droppedItems, droppedAttrs, inlined, loweredIds;
  final DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

  public static void main(String[] args) throws Exception {
    long t0 = System.nanoTime();
    AndroidResources a = new AndroidResources();
    for (String arg : args) {
      int eq = arg.indexOf('=');
      if (!arg.startsWith("--") || eq < 0) throw new IllegalArgumentException("bad arg " + arg);
      a.opt.put(arg.substring(2, eq), arg.substring(eq + 1));
    }
    a.run();
    System.out.printf("[android-resources] done in %.1f s%n", (System.nanoTime() - t0) / 1e9);
  }

  Path path(String key) {
    String v = opt.get(key);
    if (v == null) throw new IllegalArgumentException("missing --" + key);
    return Paths.get(v).toAbsolutePath().normalize();
  }

  void run() throws Exception {
    dbf.setNamespaceAware(true);
    work = path("work");
    manifest = path("manifest");
    appRes = path("res");
    appAssets = path("assets");
    framework = path("framework");
    androidAll = opt.containsKey("android-all") ? path("android-all") : null;
    classesOut = path("classes-out");
    testClassesOut = path("test-classes-out");
    rOut = path("r-out");
    rClassesOut = opt.containsKey("r-classes-out") ? path("r-classes-out") : null;
    testConfigOut = path("test-config-out");
    apkOut = work.resolve("resources.ap_");
    aapt = opt.getOrDefault("aapt", "aapt");
    minSdk = opt.getOrDefault("min-sdk", "21");
    targetSdk = opt.getOrDefault("target-sdk", "35");
    List<Path> mainAars = readList(path("main-aars"));
    List<Path> allAars = readList(path("all-aars"));
    Set<Path> mainSet = new HashSet<>(mainAars);
    List<Path> testOnly = allAars.stream().filter(p -> !mainSet.contains(p)).collect(Collectors.toList());
    List<Path> aars = new ArrayList<>(mainAars);
    aars.addAll(testOnly);

    String fingerprint = fingerprint(aars);
    Path fpFile = work.resolve("fingerprint.txt");
    if (Files.exists(fpFile) && Files.readString(fpFile).equals(fingerprint) && Files.exists(apkOut)
        && Files.exists(classesOut.resolve("androidx-aar-classes.stamp"))
        && Files.exists(testClassesOut.resolve("androidx-aar-classes.stamp"))) {
      System.out.println("[android-resources] up to date");
      return;
    }
    Files.deleteIfExists(fpFile);

    // 1. unzip AARs, copy their classes
    Path aarDir = work.resolve("aars");
    deleteTree(aarDir);
    List<Path> unpacked = new ArrayList<>();
    Set<String> names = new HashSet<>();
    for (Path aar : aars) {
      String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
      if (!names.add(name)) name = name + "-" + names.size();
      Path dir = aarDir.resolve(name);
      unzip(aar, dir, e -> true);
      unpacked.add(dir);
    }
    Files.createDirectories(classesOut);
    Files.createDirectories(testClassesOut);
    Map<String, StringBuilder> services = new TreeMap<>();
    Map<String, StringBuilder> testServices = new TreeMap<>();
    int jars = 0;
    for (int i = 0; i < unpacked.size(); i++) {
      boolean main = i < mainAars.size();
      Path dir = unpacked.get(i);
      List<Path> classJars = new ArrayList<>();
      if (Files.exists(dir.resolve("classes.jar"))) classJars.add(dir.resolve("classes.jar"));
      if (Files.isDirectory(dir.resolve("libs"))) {
        try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
          s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(classJars::add);
        }
      }
      for (Path jar : classJars) {
        extractClasses(jar, main ? classesOut : testClassesOut, main ? services : testServices);
        jars++;
      }
    }
    writeServices(classesOut, services);
    writeServices(testClassesOut, testServices);
    Files.writeString(classesOut.resolve("androidx-aar-classes.stamp"), mainAars.size() + " AARs\n");
    Files.writeString(testClassesOut.resolve("androidx-aar-classes.stamp"), testOnly.size() + " AARs\n");
    System.out.printf("[android-resources] %d AARs (%d test-only), %d class jars unpacked%n",
        aars.size(), testOnly.size(), jars);

    // 2. framework: API level and public resources
    if (!Files.isRegularFile(framework)) {
      throw new IllegalStateException(framework + " not found: apt-get install android-framework-res (Debian) or set -Dandroid.framework=...");
    }
    try {
      exec(List.of(aapt, "version"), true);
    } catch (IOException e) {
      throw new IllegalStateException("cannot run '" + aapt + "': apt-get install aapt (Debian) or set -Dandroid.aapt=...", e);
    }
    fwApi = Integer.parseInt(opt.getOrDefault("framework-api", "0"));
    if (fwApi == 0) {
      Matcher m = Pattern.compile("sdkVersion:'(\\d+)'").matcher(exec(List.of(aapt, "dump", "badging", framework.toString()), true));
      fwApi = m.find() ? Integer.parseInt(m.group(1)) : 29;
    }
    Matcher m = Pattern.compile("spec resource 0x01[0-9a-f]{6} android:([a-z\\-]+)/(\\S+): flags=0x([0-9a-f]{8})")
        .matcher(exec(List.of(aapt, "dump", "resources", framework.toString()), false));
    while (m.find()) {
      if ((Long.parseLong(m.group(3), 16) & 0x40000000L) != 0) fwPublic.add(m.group(1) + "/" + m.group(2)); // SPEC_PUBLIC
    }
    System.out.printf("[android-resources] framework API %d, %d public resources%n", fwApi, fwPublic.size());

    // 3. collect <macro>s (aapt2 only) from every library, then sanitize all res dirs
    List<Path> resDirs = new ArrayList<>();
    resDirs.add(appRes);
    for (Path dir : unpacked) resDirs.add(dir.resolve("res"));
    for (Path r : resDirs) collectMacros(r);
    Path sanitized = work.resolve("res");
    deleteTree(sanitized);
    List<Path> aaptRes = new ArrayList<>();
    for (int i = 0; i < resDirs.size(); i++) {
      Path src = resDirs.get(i);
      if (!Files.isDirectory(src)) continue;
      Path dst = sanitized.resolve(i == 0 ? "00-app" : String.format("%02d-%s", i, unpacked.get(i - 1).getFileName()));
      if (sanitizeResDir(src, dst)) aaptRes.add(dst);
    }
    System.out.printf("[android-resources] %d res dirs; lowered %d <macro>, %d <id>/<dimen>%%, %d inline aapt:attr; "
            + "dropped %d newer-API dirs, %d newer-API attrs, %d newer-API items%n",
        aaptRes.size(), macros.size(), loweredIds, inlined, droppedDirs, droppedAttrs, droppedItems);

    // 4. assets: app first, then AARs (first wins)
    Path assets = work.resolve("assets");
    deleteTree(assets);
    Files.createDirectories(assets);
    copyTreeNoOverwrite(appAssets, assets);
    for (Path dir : unpacked) copyTreeNoOverwrite(dir.resolve("assets"), assets);

    // 5. the app manifest as aapt 1 and Robolectric get it (AGP-style: no package attr, placeholders)
    Path processedManifest = processManifest();

    // 6. aapt
    Path symbols = work.resolve("symbols");
    deleteTree(symbols);
    Files.createDirectories(symbols.resolve("java"));
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "--auto-add-overlay",
        "--min-sdk-version", minSdk, "--target-sdk-version", targetSdk,
        "-M", processedManifest.toString(), "-I", framework.toString(), "-A", assets.toString(),
        "-F", apkOut.toString(), "--output-text-symbols", symbols.toString(),
        "-m", "-J", symbols.resolve("java").toString())); // aapt 1 writes R.txt only together with R.java
    for (Path r : aaptRes) {
      cmd.add("-S");
      cmd.add(r.toString());
    }
    Files.writeString(work.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
    String aaptOut = exec(cmd, false).trim();
    Files.writeString(work.resolve("aapt-output.txt"), aaptOut + "\n");
    if (!aaptOut.isEmpty()) {
      long lines = aaptOut.lines().count();
      System.out.println("[android-resources] aapt printed " + lines + " lines (see " + work.resolve("aapt-output.txt") + ")");
    }

    // 7. R classes
    String appPackage = manifestPackage(processedManifest);
    SymbolTable table = SymbolTable.parse(symbols.resolve("R.txt"));
    reinsertHiddenAttrs(table);
    deleteTree(rOut);
    writeR(rOut, appPackage, table, null);
    // the project's own modules (AGP library modules merged into the app) read the app's resources
    for (String pkg : opt.getOrDefault("module-packages", "").split(",")) {
      if (!pkg.isBlank() && !pkg.trim().equals(appPackage)) writeR(rOut, pkg.trim(), table, null);
    }
    Map<String, Set<String>> libSymbols = new LinkedHashMap<>();
    for (Path dir : unpacked) {
      Path rtxt = dir.resolve("R.txt");
      String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
      if (pkg == null || pkg.equals(appPackage) || !Files.exists(rtxt)) continue;
      Set<String> want = libSymbols.computeIfAbsent(pkg, k -> new LinkedHashSet<>());
      for (String line : Files.readAllLines(rtxt)) {
        String[] f = line.trim().split("\\s+");
        if (f.length >= 3) want.add(f[1] + "/" + f[2]);
      }
    }
    for (Map.Entry<String, Set<String>> e : libSymbols.entrySet()) {
      if (e.getValue().isEmpty()) continue;
      writeR(rOut, e.getKey(), table, e.getValue());
    }
    Files.write(work.resolve("missing-symbols.txt"), missingSymbols);
    if (rClassesOut != null) compileR(rOut, rClassesOut);
    // resources changed: make javac's stale-source check recompile the Java sources (which may
    // use ids that no longer exist) by removing their class files
    int removed = 0;
    if (opt.containsKey("main-java")) removed += removeClassesOf(path("main-java"), classesOut);
    if (opt.containsKey("test-java")) removed += removeClassesOf(path("test-java"), testClassesOut);
    if (removed > 0) System.out.println("[android-resources] removed " + removed + " stale class files of Java sources");
    System.out.printf("[android-resources] R classes: %s + %d library packages (%d distinct library symbols not in the APK, set to 0: %s)%n",
        appPackage, libSymbols.values().stream().filter(s -> !s.isEmpty()).count(), missingSymbols.size(),
        work.resolve("missing-symbols.txt"));

    // 8. Robolectric's build-system API file (what the Android Gradle plugin writes)
    Path props = testConfigOut.resolve("com/android/tools/test_config.properties");
    Files.createDirectories(props.getParent());
    Files.writeString(props,
        "android_merged_manifest=" + processedManifest + "\n"
            + "android_merged_assets=" + assets + "\n"
            + "android_resource_apk=" + apkOut + "\n"
            + "android_custom_package=" + appPackage + "\n");

    Files.writeString(fpFile, fingerprint);
  }

  // ---------------------------------------------------------------- resources

  void collectMacros(Path res) throws Exception {
    if (!Files.isDirectory(res)) return;
    try (Stream<Path> s = Files.walk(res)) {
      for (Path f : s.filter(p -> p.toString().endsWith(".xml") && p.getParent().getFileName().toString().startsWith("values")).collect(Collectors.toList())) {
        String text = Files.readString(f);
        if (!text.contains("<macro")) continue;
        Document doc = parse(f, text);
        for (Element e : children(doc.getDocumentElement())) {
          if (e.getTagName().equals("macro")) macros.putIfAbsent(e.getAttribute("name"), e.getTextContent().trim());
        }
      }
    }
  }

  String expandMacros(String s) {
    for (int depth = 0; depth < 10 && s.contains("@macro/"); depth++) {
      Matcher m = MACRO_REF.matcher(s);
      StringBuilder sb = new StringBuilder();
      while (m.find()) {
        String v = macros.get(m.group(1));
        if (v == null) throw new IllegalStateException("unknown macro " + m.group());
        m.appendReplacement(sb, Matcher.quoteReplacement(v));
      }
      m.appendTail(sb);
      s = sb.toString();
    }
    return s;
  }

  /** Returns true if dst has any resource files. */
  boolean sanitizeResDir(Path src, Path dst) throws Exception {
    boolean any = false;
    List<Path> typeDirs;
    try (Stream<Path> s = Files.list(src)) {
      typeDirs = s.filter(Files::isDirectory).sorted().collect(Collectors.toList());
    }
    for (Path typeDir : typeDirs) {
      String dirName = typeDir.getFileName().toString();
      if (tooNew(dirName)) {
        droppedDirs++;
        continue;
      }
      List<Path> files;
      try (Stream<Path> s = Files.list(typeDir)) {
        files = s.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
      }
      for (Path f : files) {
        Path out = dst.resolve(dirName).resolve(f.getFileName().toString());
        Files.createDirectories(out.getParent());
        String fileName = f.getFileName().toString();
        if (!fileName.endsWith(".xml")) {
          Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
          any = true;
          continue;
        }
        String text = Files.readString(f);
        if (dirName.startsWith("values")) {
          if (needsValuesWork(text)) {
            Document doc = parse(f, text);
            sanitizeValues(doc);
            write(doc, out);
          } else {
            Files.writeString(out, text);
          }
        } else if (needsXmlWork(text)) {
          Document doc = parse(f, text);
          String base = fileName.substring(0, fileName.length() - 4);
          int[] counter = {0};
          sanitizeXml(doc.getDocumentElement(), out.getParent(), dirName.split("-")[0], base, counter);
          write(doc, out);
        } else {
          Files.writeString(out, text);
        }
        any = true;
      }
    }
    return any;
  }

  boolean tooNew(String dirName) {
    for (String q : dirName.split("-")) {
      Matcher m = VERSION_QUALIFIER.matcher(q);
      if (m.matches() && Integer.parseInt(m.group(1)) > fwApi) return true;
    }
    return false;
  }

  boolean needsValuesWork(String text) {
    return text.contains("<macro") || text.contains("@macro/") || text.contains("<id ") || text.contains("%</dimen>")
        || text.contains("android:");
  }

  boolean needsXmlWork(String text) {
    if (text.contains("aapt:attr") || text.contains("@macro/") || text.contains("\"@id/")) return true;
    Matcher m = ANDROID_ATTR_IN_TEXT.matcher(text);
    while (m.find()) if (!fwPublic.contains("attr/" + m.group(1))) return true;
    return !refsKnown(text);
  }

  /** True if every @android:type/name or ?android:attr reference in s is a public framework resource. */
  boolean refsKnown(String s) {
    Matcher m = ANDROID_REF.matcher(s);
    while (m.find()) {
      String type = m.group(2) != null ? m.group(2) : (m.group(1).equals("?") ? "attr" : null);
      if (type == null) continue;
      if (!fwPublic.contains(type + "/" + m.group(3))) return false;
    }
    return true;
  }

  void sanitizeValues(Document doc) {
    Element root = doc.getDocumentElement();
    for (Element e : children(root)) {
      String tag = e.getTagName();
      String name = e.getAttribute("name");
      switch (tag) {
        case "macro":
          root.removeChild(e);
          continue;
        case "id": // aapt2 shorthand
          Element item = doc.createElement("item");
          item.setAttribute("type", "id");
          item.setAttribute("name", name);
          root.replaceChild(item, e);
          loweredIds++;
          continue;
        case "dimen":
          if (e.getTextContent().trim().endsWith("%")) { // aapt 1: fractions only as <item type="dimen">
            Element frac = doc.createElement("item");
            frac.setAttribute("type", "dimen");
            frac.setAttribute("name", name);
            frac.setTextContent(e.getTextContent().trim());
            root.replaceChild(frac, e);
            loweredIds++;
          }
          continue;
        case "declare-styleable":
          for (Element a : children(e)) {
            if (!a.getTagName().equals("attr")) continue;
            String an = a.getAttribute("name");
            if (!an.startsWith("android:")) continue;
            String fw = an.substring("android:".length());
            if (!fwPublic.contains("attr/" + fw)) {
              e.removeChild(a);
              hiddenStyleableAttrs.computeIfAbsent(name, k -> new TreeSet<>()).add(fw);
              droppedAttrs++;
            } else {
              a.removeAttribute("format"); // aapt 1 refuses to re-define a framework attr's format
              for (Node c = a.getFirstChild(); c != null; c = a.getFirstChild()) a.removeChild(c);
            }
          }
          continue;
        case "attr":
          if (name.startsWith("android:")) {
            if (!fwPublic.contains("attr/" + name.substring(8))) {
              root.removeChild(e);
              droppedAttrs++;
            } else {
              e.removeAttribute("format");
            }
          }
          continue;
        case "style":
          if (!refsKnown(e.getAttribute("parent"))) {
            root.removeChild(e);
            droppedItems++;
            continue;
          }
          for (Element it : children(e)) {
            String in = it.getAttribute("name");
            boolean unknownAttr = in.startsWith("android:") && !fwPublic.contains("attr/" + in.substring(8));
            expandMacrosIn(it);
            if (unknownAttr || !refsKnown(it.getTextContent())) {
              e.removeChild(it);
              droppedItems++;
            }
          }
          continue;
        default:
          expandMacrosIn(e);
          if (!refsKnown(e.getTextContent())) {
            root.removeChild(e);
            droppedItems++;
          }
      }
    }
  }

  void expandMacrosIn(Node n) {
    if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
      String v = n.getNodeValue();
      if (v.contains("@macro/")) n.setNodeValue(expandMacros(v));
      return;
    }
    for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) expandMacrosIn(c);
  }

  void sanitizeXml(Element e, Path outDir, String type, String base, int[] counter) throws Exception {
    // inline resources <aapt:attr name="android:x"><child/></aapt:attr> -> separate file
    for (Element c : children(e)) {
      if (AAPT_NS.equals(c.getNamespaceURI()) && "attr".equals(c.getLocalName())) {
        Element inner = children(c).get(0);
        String resName = base + "__inline_" + counter[0]++;
        Document nd = dbf.newDocumentBuilder().newDocument();
        Element copy = (Element) nd.importNode(inner, true);
        nd.appendChild(copy);
        copy.setAttributeNS(XMLNS_NS, "xmlns:android", ANDROID_NS);
        copy.setAttributeNS(XMLNS_NS, "xmlns:aapt", AAPT_NS);
        copy.setAttributeNS(XMLNS_NS, "xmlns:app", "http://schemas.android.com/apk/res-auto");
        sanitizeXml(copy, outDir, type, resName, new int[] {0});
        write(nd, outDir.resolve(resName + ".xml"));
        String attr = c.getAttribute("name");
        if (attr.startsWith("android:")) {
          e.setAttributeNS(ANDROID_NS, attr, "@" + type + "/" + resName);
        } else {
          e.setAttribute(attr, "@" + type + "/" + resName);
        }
        e.removeChild(c);
        inlined++;
      }
    }
    NamedNodeMap attrs = e.getAttributes();
    for (int i = attrs.getLength() - 1; i >= 0; i--) {
      Attr a = (Attr) attrs.item(i);
      if (XMLNS_NS.equals(a.getNamespaceURI())) continue;
      String v = a.getValue();
      if (v.contains("@macro/")) a.setValue(v = expandMacros(v));
      if (v.startsWith("@id/")) a.setValue(v = "@+id/" + v.substring(4)); // aapt 1 has no forward id refs

      boolean unknownAttr = ANDROID_NS.equals(a.getNamespaceURI()) && !fwPublic.contains("attr/" + a.getLocalName());
      if (unknownAttr || !refsKnown(v)) {
        e.removeAttributeNode(a);
        droppedAttrs++;
      }
    }
    for (Element c : children(e)) sanitizeXml(c, outDir, type, base, counter);
  }

  /**
   * Writes work/AndroidManifest.xml: sets package= from --package when the manifest has none (AGP 8
   * takes it from the namespace DSL), replaces ${applicationId}, drops android: attributes that
   * the -I framework does not know (e.g. dataExtractionRules, enableOnBackInvokedCallback) and adds
   * uses-sdk with --min/--target-sdk (Robolectric reads this file, not the package). Library manifests are NOT merged.
   */
  Path processManifest() throws Exception {
    String pkgOpt = opt.get("package");
    String text = Files.readString(manifest);
    Document doc = parse(manifest, text);
    Element root = doc.getDocumentElement();
    String pkg = root.getAttribute("package");
    if (pkg.isEmpty()) {
      if (pkgOpt == null || pkgOpt.isEmpty()) throw new IllegalStateException("manifest has no package= and no --package given");
      root.setAttribute("package", pkg = pkgOpt);
    }
    String appId = opt.getOrDefault("application-id", pkg);
    List<String> dropped = new ArrayList<>();
    dropUnknownManifestAttrs(root, appId, dropped);
    if (!dropped.isEmpty()) {
      System.out.println("[android-resources] manifest: dropped attributes unknown to the framework: " + dropped);
    }
    if (root.getElementsByTagName("uses-sdk").getLength() == 0) {
      Element sdk = doc.createElement("uses-sdk");
      sdk.setAttributeNS(ANDROID_NS, "android:minSdkVersion", minSdk);
      sdk.setAttributeNS(ANDROID_NS, "android:targetSdkVersion", targetSdk);
      root.insertBefore(sdk, root.getFirstChild());
    }
    Path out = work.resolve("AndroidManifest.xml");
    write(doc, out);
    return out;
  }

  void dropUnknownManifestAttrs(Element e, String appId, List<String> dropped) {
    NamedNodeMap attrs = e.getAttributes();
    for (int i = attrs.getLength() - 1; i >= 0; i--) {
      Attr a = (Attr) attrs.item(i);
      if (a.getValue().contains("${applicationId}")) a.setValue(a.getValue().replace("${applicationId}", appId));
      if (ANDROID_NS.equals(a.getNamespaceURI()) && !fwPublic.contains("attr/" + a.getLocalName())) {
        dropped.add(e.getTagName() + "@" + a.getLocalName());
        e.removeAttributeNode(a);
      }
    }
    for (Element c : children(e)) dropUnknownManifestAttrs(c, appId, dropped);
  }

  // ---------------------------------------------------------------- R classes

  static final class SymbolTable {
    /** type -> name -> value ("0x7f..." or "{ 0x.., 0x.. }" for int[] styleable). */
    final Map<String, Map<String, String>> ints = new LinkedHashMap<>();
    final Map<String, List<Integer>> arrays = new LinkedHashMap<>();

    static SymbolTable parse(Path rtxt) throws IOException {
      SymbolTable t = new SymbolTable();
      for (String line : Files.readAllLines(rtxt)) {
        line = line.trim();
        if (line.isEmpty()) continue;
        String[] f = line.split("\\s+", 4);
        if (f[0].equals("int[]")) {
          String body = f[3].replace("{", "").replace("}", "").trim();
          List<Integer> ids = new ArrayList<>();
          if (!body.isEmpty()) for (String x : body.split(",")) ids.add(Integer.decode(x.trim()));
          t.arrays.put(f[2], ids);
          t.ints.computeIfAbsent(f[1], k -> new LinkedHashMap<>());
        } else {
          t.ints.computeIfAbsent(f[1], k -> new LinkedHashMap<>()).put(f[2], f[3]);
        }
      }
      return t;
    }
  }

  void reinsertHiddenAttrs(SymbolTable t) throws Exception {
    if (hiddenStyleableAttrs.isEmpty()) return;
    if (androidAll == null) {
      System.out.println("[android-resources] WARNING: no --android-all; cannot re-add " + hiddenStyleableAttrs);
      return;
    }
    try (URLClassLoader cl = new URLClassLoader(new URL[] {androidAll.toUri().toURL()}, null)) {
      Class<?> rAttr = cl.loadClass("android.R$attr");
      Map<String, String> styleableIdx = t.ints.get("styleable");
      for (Map.Entry<String, Set<String>> e : hiddenStyleableAttrs.entrySet()) {
        String styleable = e.getKey();
        List<Integer> old = t.arrays.get(styleable);
        if (old == null) continue;
        // index fields of this styleable: name -> old index
        Map<String, Integer> idx = new LinkedHashMap<>();
        for (Map.Entry<String, String> f : styleableIdx.entrySet()) {
          if (f.getKey().startsWith(styleable + "_")) {
            int i = Integer.decode(f.getValue());
            if (i < old.size()) idx.put(f.getKey(), i);
          }
        }
        List<Integer> ids = new ArrayList<>(old);
        Map<String, Integer> added = new LinkedHashMap<>();
        for (String fw : e.getValue()) {
          int id;
          try {
            id = rAttr.getField(fw).getInt(null);
          } catch (NoSuchFieldException ex) {
            continue;
          }
          if (!ids.contains(id)) ids.add(id);
          added.put(styleable + "_android_" + fw, id);
        }
        ids.sort(Comparator.comparingLong(i -> i & 0xffffffffL));
        Map<String, String> newIdx = new LinkedHashMap<>();
        for (Map.Entry<String, Integer> f : idx.entrySet()) {
          // only fields that really belong to this styleable (same id at old index)
          newIdx.put(f.getKey(), String.valueOf(ids.indexOf(old.get(f.getValue()))));
        }
        for (Map.Entry<String, Integer> a : added.entrySet()) newIdx.put(a.getKey(), String.valueOf(ids.indexOf(a.getValue())));
        t.arrays.put(styleable, ids);
        styleableIdx.putAll(newIdx);
        System.out.printf("[android-resources] styleable %s: re-added framework attrs %s%n", styleable, added.keySet());
      }
    }
  }

  /** Writes pkg/R.java; only the symbols in {@code want} ("type/name"), or all if null. Returns missing count. */
  int writeR(Path outRoot, String pkg, SymbolTable t, Set<String> want) throws IOException {
    int missing = 0;
    StringBuilder sb = new StringBuilder();
    sb.append("/* Generated by tools/AndroidResources.java from aapt's R.txt. Do not edit. */\n");
    sb.append("package ").append(pkg).append(";\n\n");
    sb.append("@SuppressWarnings(\"all\")\npublic final class R {\n  private R() {}\n");
    Map<String, List<String>> byType = new LinkedHashMap<>();
    if (want == null) {
      for (Map.Entry<String, Map<String, String>> e : t.ints.entrySet()) {
        List<String> l = byType.computeIfAbsent(e.getKey(), k -> new ArrayList<>());
        if (e.getKey().equals("styleable")) l.addAll(t.arrays.keySet());
        l.addAll(e.getValue().keySet());
      }
    } else {
      for (String s : want) {
        int slash = s.indexOf('/');
        byType.computeIfAbsent(s.substring(0, slash), k -> new ArrayList<>()).add(s.substring(slash + 1));
      }
      // a library that lists a styleable gets all of its (possibly re-added) index fields
      List<String> st = byType.get("styleable");
      if (st != null) {
        Set<String> all = new LinkedHashSet<>(st);
        for (String s : st) {
          if (t.arrays.containsKey(s)) {
            for (String f : t.ints.getOrDefault("styleable", Map.of()).keySet()) {
              if (f.startsWith(s + "_")) all.add(f);
            }
          }
        }
        byType.put("styleable", new ArrayList<>(all));
      }
    }
    for (Map.Entry<String, List<String>> e : byType.entrySet()) {
      String type = e.getKey();
      sb.append("  public static final class ").append(type).append(" {\n    private ").append(type).append("() {}\n");
      Map<String, String> vals = t.ints.getOrDefault(type, Map.of());
      Set<String> seen = new HashSet<>();
      for (String name : e.getValue()) {
        if (!seen.add(name)) continue;
        if (type.equals("styleable") && t.arrays.containsKey(name)) {
          sb.append("    public static int[] ").append(name).append(" = {");
          List<Integer> ids = t.arrays.get(name);
          for (int i = 0; i < ids.size(); i++) {
            sb.append(i == 0 ? " " : ", ").append(String.format("0x%08x", ids.get(i)));
          }
          sb.append(" };\n");
          continue;
        }
        String v = vals.get(name);
        if (v == null) {
          if (type.equals("styleable") && want != null && !want.contains("styleable/" + name)) continue;
          missing++;
          missingSymbols.add(type + "/" + name);
          v = "0";
        }
        // not final, as AGP 8 does (android.nonFinalResIds): javac/kotlinc must not inline ids
        sb.append("    public static int ").append(name).append(" = ").append(v).append(";\n");
      }
      sb.append("  }\n");
    }
    sb.append("}\n");
    Path out = outRoot.resolve(pkg.replace('.', '/')).resolve("R.java");
    Files.createDirectories(out.getParent());
    Files.writeString(out, sb.toString());
    return missing;
  }

  static int removeClassesOf(Path srcRoot, Path classesDir) throws IOException {
    if (!Files.isDirectory(srcRoot) || !Files.isDirectory(classesDir)) return 0;
    int n = 0;
    List<Path> sources;
    try (Stream<Path> s = Files.walk(srcRoot)) {
      sources = s.filter(p -> p.toString().endsWith(".java")).collect(Collectors.toList());
    }
    for (Path src : sources) {
      Path rel = srcRoot.relativize(src);
      String base = rel.getFileName().toString().replaceFirst("\\.java$", "");
      Path dir = rel.getParent() == null ? classesDir : classesDir.resolve(rel.getParent().toString());
      if (!Files.isDirectory(dir)) continue;
      try (Stream<Path> s = Files.list(dir)) {
        for (Path c : s.collect(Collectors.toList())) {
          String f = c.getFileName().toString();
          if (f.equals(base + ".class") || (f.startsWith(base + "$") && f.endsWith(".class"))) {
            Files.delete(c);
            n++;
          }
        }
      }
    }
    return n;
  }

  /** Compiles the generated R.java files (like AGP's R.jar), so kotlinc/javac need not parse them each build. */
  static void compileR(Path srcRoot, Path classesOut) throws Exception {
    javax.tools.JavaCompiler javac = javax.tools.ToolProvider.getSystemJavaCompiler();
    List<String> files;
    try (Stream<Path> s = Files.walk(srcRoot)) {
      files = s.filter(p -> p.toString().endsWith(".java")).map(Path::toString).sorted().collect(Collectors.toList());
    }
    List<String> args = new ArrayList<>(List.of("--release", "8", "-nowarn", "-implicit:none", "-d", classesOut.toString()));
    args.addAll(files);
    ByteArrayOutputStream err = new ByteArrayOutputStream();
    int rc = javac.run(null, null, err, args.toArray(new String[0]));
    if (rc != 0) throw new IllegalStateException("javac of R classes failed:\n" + err);
  }

  // ---------------------------------------------------------------- helpers

  String fingerprint(List<Path> aars) throws Exception {
    MessageDigest md = MessageDigest.getInstance("SHA-256");
    md.update(opt.toString().getBytes(StandardCharsets.UTF_8));
    String self = opt.get("self");
    if (self != null) md.update(Files.readAllBytes(Paths.get(self)));
    for (Path p : aars) md.update((p + ":" + Files.size(p) + ":" + Files.getLastModifiedTime(p).toMillis() + "\n").getBytes(StandardCharsets.UTF_8));
    for (Path root : List.of(appRes, appAssets, manifest, framework)) {
      if (!Files.exists(root)) continue;
      try (Stream<Path> s = Files.walk(root)) {
        for (Path p : s.filter(Files::isRegularFile).sorted().collect(Collectors.toList())) {
          md.update((p + ":" + Files.size(p) + ":" + Files.getLastModifiedTime(p).toMillis() + "\n").getBytes(StandardCharsets.UTF_8));
        }
      }
    }
    StringBuilder sb = new StringBuilder();
    for (byte b : md.digest()) sb.append(String.format("%02x", b));
    return sb.toString();
  }

  static List<Path> readList(Path f) throws IOException {
    List<Path> out = new ArrayList<>();
    if (!Files.exists(f)) return out;
    for (String s : Files.readString(f).split("[\\r\\n" + java.io.File.pathSeparator + "]+")) {
      if (!s.isBlank()) out.add(Paths.get(s.trim()).toAbsolutePath().normalize());
    }
    return out;
  }

  interface EntryFilter {
    boolean accept(ZipEntry e);
  }

  static void unzip(Path zip, Path dest, EntryFilter filter) throws IOException {
    try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        if (e.isDirectory() || !filter.accept(e)) continue;
        Path out = dest.resolve(e.getName()).normalize();
        if (!out.startsWith(dest)) throw new IOException("bad zip entry " + e.getName());
        Files.createDirectories(out.getParent());
        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void extractClasses(Path jar, Path dest, Map<String, StringBuilder> services) throws IOException {
    try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        String n = e.getName();
        if (e.isDirectory() || n.equals("module-info.class") || n.endsWith("/module-info.class")) continue;
        if (n.startsWith("META-INF/")) {
          if (n.startsWith("META-INF/services/")) {
            services.computeIfAbsent(n, k -> new StringBuilder()).append(new String(in.readAllBytes(), StandardCharsets.UTF_8)).append('\n');
            continue;
          }
          if (!n.endsWith(".kotlin_module")) continue; // kotlinc needs these for top-level functions
        }
        Path out = dest.resolve(n).normalize();
        if (!out.startsWith(dest)) throw new IOException("bad zip entry " + n);
        Files.createDirectories(out.getParent());
        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void writeServices(Path dest, Map<String, StringBuilder> services) throws IOException {
    for (Map.Entry<String, StringBuilder> e : services.entrySet()) {
      Path out = dest.resolve(e.getKey());
      Files.createDirectories(out.getParent());
      Files.writeString(out, e.getValue().toString());
    }
  }

  static void copyTreeNoOverwrite(Path src, Path dst) throws IOException {
    if (!Files.isDirectory(src)) return;
    try (Stream<Path> s = Files.walk(src)) {
      for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
        Path out = dst.resolve(src.relativize(p).toString());
        if (Files.exists(out)) continue;
        Files.createDirectories(out.getParent());
        Files.copy(p, out);
      }
    }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
    }
  }

  String manifestPackage(Path m) throws IOException {
    if (!Files.exists(m)) return null;
    Matcher mm = Pattern.compile("\\bpackage\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(m));
    return mm.find() ? mm.group(1) : null;
  }

  Document parse(Path f, String text) throws Exception {
    try {
      DocumentBuilder b = dbf.newDocumentBuilder();
      return b.parse(new InputSource(new StringReader(text)));
    } catch (Exception e) {
      throw new IOException("cannot parse " + f + ": " + e, e);
    }
  }

  static void write(Document doc, Path out) throws Exception {
    Transformer tr = TransformerFactory.newInstance().newTransformer();
    tr.setOutputProperty(OutputKeys.ENCODING, "utf-8");
    Files.createDirectories(out.getParent());
    ByteArrayOutputStream bo = new ByteArrayOutputStream();
    tr.transform(new DOMSource(doc), new StreamResult(bo));
    Files.write(out, bo.toByteArray());
  }

  static List<Element> children(Element e) {
    List<Element> l = new ArrayList<>();
    for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
      if (c.getNodeType() == Node.ELEMENT_NODE) l.add((Element) c);
    }
    return l;
  }

  static String exec(List<String> cmd, boolean ignoreFailure) throws Exception {
    ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
    Process p = pb.start();
    byte[] out;
    try (InputStream in = p.getInputStream()) {
      out = in.readAllBytes();
    }
    int rc = p.waitFor();
    String s = new String(out, StandardCharsets.UTF_8);
    if (rc != 0 && !ignoreFailure) {
      throw new IllegalStateException("command failed (" + rc + "): " + String.join(" ", cmd.subList(0, Math.min(cmd.size(), 4))) + " ...\n" + s);
    }
    return s;
  }
}
