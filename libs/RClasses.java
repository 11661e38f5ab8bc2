// Writes the R class of each unpacked AAR from its R.txt, as an Android app's build does for its
// libraries (Maven puts no generated R on a class path). Entries keep R.txt's styleable indices and
// framework attribute ids; each other entry gets its own id, so ids used as view-tag keys stay valid.
// Usage: java RClasses.java <dir with one directory per AAR> <output source dir>
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RClasses {
    public static void main(String[] args) throws IOException {
        Pattern packagePattern = Pattern.compile("package=\"([^\"]+)\"");
        int next = 0x7e000000;
        try (var aars = Files.list(Path.of(args[0]))) {
            for (Path aar : aars.sorted().toList()) {
                Path rTxt = aar.resolve("R.txt");
                Path manifest = aar.resolve("AndroidManifest.xml");
                if (!Files.exists(rTxt) || !Files.exists(manifest) || Files.size(rTxt) == 0) continue;
                Matcher m = packagePattern.matcher(Files.readString(manifest));
                if (!m.find()) continue;
                String pkg = m.group(1);
                Map<String, StringBuilder> types = new TreeMap<>();
                for (String line : Files.readAllLines(rTxt)) {
                    String[] parts = line.trim().split(" ", 4);
                    if (parts.length < 4) continue;
                    String value = parts[3];
                    if (parts[0].equals("int[]")) {
                        value = "new int[]" + value.replace("0x0,", "0,").replace("0x0 }", "0 }");
                    } else if (!parts[1].equals("styleable") && value.equals("0x0")) {
                        value = "0x" + Integer.toHexString(next++);
                    }
                    types.computeIfAbsent(parts[1], t -> new StringBuilder())
                            .append("        public static ").append(parts[0]).append(' ').append(parts[2])
                            .append(" = ").append(value).append(";\n");
                }
                StringBuilder out = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
                types.forEach((type, fields) -> out.append("    public static final class ").append(type)
                        .append(" {\n").append(fields).append("    }\n"));
                out.append("}\n");
                Path file = Path.of(args[1], pkg.replace('.', '/'), "R.java");
                Files.createDirectories(file.getParent());
                Files.writeString(file, out);
            }
        }
    }
}
