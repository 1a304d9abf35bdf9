import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

/**
 * The source set of the build: every file under src/main/java except those that
 * build/excluded-sources.txt names (the one list of first-commit files not in the build yet).
 *
 * <p>Run by exec-maven-plugin in generate-sources as {@code java tools/SourceSet.java ROOT LIST OUT}.
 * It lays OUT anew as a tree of symbolic links to the files of ROOT that LIST does not name, so that
 * kotlinc and javac compile exactly the same set. LIST holds one path a line, relative to the
 * project's root; a line ending in '/' names a whole folder; '#' starts a comment.
 */
public class SourceSet {
  public static void main(String[] args) throws IOException {
    Path root = Paths.get(args[0]).toAbsolutePath().normalize();
    Path list = Paths.get(args[1]).toAbsolutePath().normalize();
    Path out = Paths.get(args[2]).toAbsolutePath().normalize();
    Path project = list.getParent().getParent();
    Set<String> files = new LinkedHashSet<>();
    List<String> folders = new ArrayList<>();
    for (String line : Files.readAllLines(list)) {
      int hash = line.indexOf('#');
      String entry = (hash >= 0 ? line.substring(0, hash) : line).trim();
      if (entry.isEmpty()) continue;
      if (entry.endsWith("/")) folders.add(entry);
      else files.add(entry);
    }
    if (Files.exists(out)) {
      try (Stream<Path> s = Files.walk(out)) {
        for (Path p : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(p);
      }
    }
    int in = 0, left = 0;
    List<Path> sources;
    try (Stream<Path> s = Files.walk(root)) {
      sources = s.filter(Files::isRegularFile).sorted().toList();
    }
    for (Path file : sources) {
      String rel = project.relativize(file).toString().replace('\\', '/');
      if (files.contains(rel) || folders.stream().anyMatch(rel::startsWith)) {
        left++;
        continue;
      }
      Path link = out.resolve(root.relativize(file));
      Files.createDirectories(link.getParent());
      Files.createSymbolicLink(link, file);
      in++;
    }
    System.out.printf("[source-set] %d files in the build, %d left out by %s%n", in, left, project.relativize(list));
  }
}
