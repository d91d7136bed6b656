// Stands in for EpMedia's VideoHandle.EpEditor: each call runs Debian's ffmpeg as a process on its
// own thread, reports progress from ffmpeg's "time=" against the expected output length and ends
// in onSuccess or onFailure from ffmpeg's exit status.
package VideoHandle;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.EditCallback;
import unnamed.ImageOverlay;
import unnamed.MediaClip;

public class EpEditor {

    public enum PTS { ALL }

    public enum Format { MP3 }

    static final String FFMPEG = "/usr/bin/ffmpeg", FFPROBE = "/usr/bin/ffprobe";
    static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):([\\d.]+)");
    static final String EVEN = "scale=trunc(iw/2)*2:trunc(ih/2)*2,setsar=1,format=yuv420p";

    /** The output: its path, size (0 keeps the source's), bit rate in Mbit/s and frame rate. */
    public static class OutputOption {
        public String path;
        public int width, height;
        public int bitRate, frameRate;

        public OutputOption(String path) {
            this.path = path;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }

    /** Renders one clip: its range, rotation, filter and image overlays, at the option's size. */
    public static void exec(MediaClip m, OutputOption o, EditCallback cb) {
        double[] in = probe(m.path);
        List<String> a = new ArrayList<>();
        input(a, m);
        StringBuilder g = new StringBuilder();
        String v = "0:v";
        int r = ((m.rotation % 360) + 360) % 360;
        if (r == 90) v = step(g, v, "transpose=1");
        else if (r == 180) v = step(g, v, "hflip,vflip");
        else if (r == 270) v = step(g, v, "transpose=2");
        else if (r != 0) v = step(g, v, "rotate=" + r + "*PI/180");
        if (m.flip) v = step(g, v, "hflip");
        if (m.filter != null) v = step(g, v, m.filter);
        if (o.width > 0 && o.height > 0) v = step(g, v, "scale=" + o.width + ":" + o.height);
        for (int i = 0; i < m.overlays.size(); i++) {
            ImageOverlay ov = m.overlays.get(i);
            a.addAll(Arrays.asList("-i", ov.path));
            String img = step(g, (i + 1) + ":v", "scale=" + ov.width + ":" + ov.height);
            v = step(g, v + "][" + img, "overlay=" + ov.x + ":" + ov.y);
        }
        v = step(g, v, EVEN);
        double len = m.duration > 0 ? m.duration : in[0] - m.start;
        encode(a, g, v, in[1] > 0 ? "0:a" : null, o, len, cb);
    }

    /** Joins the clips in list order at the option's size, frame rate and bit rate. */
    public static void merge(List<MediaClip> clips, OutputOption o, EditCallback cb) {
        List<String> a = new ArrayList<>();
        StringBuilder g = new StringBuilder(), cat = new StringBuilder();
        double len = 0;
        boolean audio = true;
        double[][] in = new double[clips.size()][];
        for (int i = 0; i < clips.size(); i++) {
            in[i] = probe(clips.get(i).path);
            audio &= in[i][1] > 0;
        }
        int w = even(o.width > 0 ? o.width : (int) in[0][2]), h = even(o.height > 0 ? o.height : (int) in[0][3]);
        for (int i = 0; i < clips.size(); i++) {
            MediaClip m = clips.get(i);
            input(a, m);
            len += m.duration > 0 ? m.duration : in[i][0] - m.start;
            cat.append('[').append(step(g, i + ":v", "scale=" + w + ":" + h + ":force_original_aspect_ratio=decrease,pad="
                    + w + ":" + h + ":(ow-iw)/2:(oh-ih)/2,setsar=1,format=yuv420p")).append(']');
            if (audio) cat.append('[').append(step(g, i + ":a", "aformat=sample_rates=44100:channel_layouts=stereo")).append(']');
        }
        g.append(cat).append("concat=n=").append(clips.size()).append(":v=1:a=").append(audio ? 1 : 0)
                .append(audio ? "[v][a];" : "[v];");
        encode(a, g, "v", audio ? "[a]" : null, o, len, cb);
    }

    /** Two videos side by side, both at the first one's height. */
    public static void mergeSideBySide(String in1, String in2, String out, EditCallback cb) {
        stack(Arrays.asList(in1, in2), "hstack", out, cb);
    }

    /** Four videos as a 2x2 collage, each at the first one's size. */
    public static void mergeGrid(String in1, String in2, String in3, String in4, String out, EditCallback cb) {
        stack(Arrays.asList(in1, in2, in3, in4), "xstack=inputs=4:layout=0_0|w0_0|0_h0|w0_h0", out, cb);
    }

    /** Plays video and audio at speed times their pace. */
    public static void changePTS(String in, String out, float speed, PTS pts, EditCallback cb) {
        double[] info = probe(in);
        // The pts argument is ignored here, so the picture and, where present, the sound are
        // always retimed together. EpMedia's PTS also offers VIDEO and AUDIO to retime only one of
        // them.
        List<String> a = new ArrayList<>(Arrays.asList("-i", in, "-filter:v", "setpts=PTS/" + speed + "," + EVEN));
        if (info[1] > 0) {
            // atempo takes 0.5 to 100, so slower rates are reached in halving steps
            StringBuilder t = new StringBuilder();
            float s = speed;
            for (; s > 0 && s < 0.5f; s /= 0.5f) t.append("atempo=0.5,");
            a.addAll(Arrays.asList("-filter:a", t + "atempo=" + s));
        }
        run(out(a, out, "ultrafast"), info[0] / speed, cb);
    }

    /** Re-encodes the video smaller. */
    public static void compress(String in, String out, EditCallback cb) {
        List<String> a = new ArrayList<>(Arrays.asList("-i", in, "-vf", EVEN, "-crf", "30", "-b:a", "64k"));
        run(out(a, out, "veryfast"), probe(in)[0], cb);
    }

    /** Crops the rectangle width x height at x, y and keeps duration seconds from start. */
    public static void crop(String in, String out, int width, int height, int x, int y, float start, float duration, EditCallback cb) {
        List<String> a = new ArrayList<>(Arrays.asList("-ss", "" + start, "-t", "" + duration, "-i", in,
                "-vf", "crop=" + width + ":" + height + ":" + x + ":" + y + "," + EVEN));
        run(out(a, out, "ultrafast"), duration, cb);
    }

    /** The audio track alone, as MP3. */
    public static void demuxer(String in, String out, Format format, EditCallback cb) {
        run(Arrays.asList("-i", in, "-map", "0:a", "-vn", "-c:a", "libmp3lame", "-q:a", "4", out), probe(in)[0], cb);
    }

    /**
     * Lays the audio under the video for the video's length, the video's own sound at videoVolume
     * and the added one at audioVolume (1 = as is); loop repeats the added audio to fill the video.
     */
    public static void music(String video, String audio, String out, float videoVolume, float audioVolume, boolean loop, EditCallback cb) {
        double[] info = probe(video);
        List<String> a = new ArrayList<>(Arrays.asList("-i", video));
        if (loop) a.addAll(Arrays.asList("-stream_loop", "-1"));
        a.addAll(Arrays.asList("-i", audio, "-t", "" + info[0], "-filter_complex", info[1] > 0
                ? "[0:a]volume=" + videoVolume + "[a0];[1:a]volume=" + audioVolume + "[a1];[a0][a1]amix=inputs=2:normalize=0[a]"
                : "[1:a]volume=" + audioVolume + "[a]", "-map", "0:v", "-map", "[a]", "-vf", EVEN));
        run(out(a, out, "ultrafast"), info[0], cb);
    }

    /** Plays the video backwards, its picture and/or its sound. */
    public static void reverse(String in, String out, boolean reverseVideo, boolean reverseAudio, EditCallback cb) {
        double[] info = probe(in);
        List<String> a = new ArrayList<>(Arrays.asList("-i", in, "-vf", (reverseVideo ? "reverse," : "") + EVEN));
        if (reverseAudio && info[1] > 0) a.addAll(Arrays.asList("-af", "areverse"));
        run(out(a, out, "ultrafast"), info[0], cb);
    }

    static void stack(List<String> ins, String layout, String out, EditCallback cb) {
        List<String> a = new ArrayList<>();
        StringBuilder g = new StringBuilder(), tiles = new StringBuilder(), mix = new StringBuilder();
        double[] first = probe(ins.get(0));
        double len = 0;
        int n = 0;
        for (int i = 0; i < ins.size(); i++) {
            double[] in = probe(ins.get(i));
            a.addAll(Arrays.asList("-i", ins.get(i)));
            len = Math.max(len, in[0]);
            String size = ins.size() == 2 ? "-2:" + even((int) first[3]) : even((int) first[2]) + ":" + even((int) first[3]);
            tiles.append('[').append(step(g, i + ":v", "scale=" + size + ",setsar=1")).append(']');
            if (in[1] > 0) {
                mix.append('[').append(i).append(":a]");
                n++;
            }
        }
        g.append(tiles).append(layout).append("[v];");
        if (n > 1) g.append(mix).append("amix=inputs=").append(n).append("[a];");
        String audio = n > 1 ? "[a]" : n == 1 ? mix.substring(1, mix.length() - 1) : null;
        encode(a, g, "v", audio, new OutputOption(out), len, cb);
    }

    /** Adds the input for the clip's range: -ss start -t duration -i path. */
    static void input(List<String> a, MediaClip m) {
        if (m.start > 0) a.addAll(Arrays.asList("-ss", "" + m.start));
        if (m.duration > 0) a.addAll(Arrays.asList("-t", "" + m.duration));
        a.addAll(Arrays.asList("-i", m.path));
    }

    /** Appends "[from]filter[label];" to the graph and returns the new label. */
    static String step(StringBuilder g, String from, String filter) {
        String label = "s" + g.length();
        g.append('[').append(from).append(']').append(filter).append('[').append(label).append("];");
        return label;
    }

    static void encode(List<String> a, StringBuilder g, String video, String audio, OutputOption o, double len, EditCallback cb) {
        a.addAll(Arrays.asList("-filter_complex", g.substring(0, g.length() - 1), "-map", "[" + video + "]"));
        if (audio != null) a.addAll(Arrays.asList("-map", audio));
        if (o.bitRate > 0) a.addAll(Arrays.asList("-b:v", o.bitRate + "M"));
        if (o.frameRate > 0) a.addAll(Arrays.asList("-r", "" + o.frameRate));
        run(out(a, o.path, "ultrafast"), len, cb);
    }

    static List<String> out(List<String> a, String path, String preset) {
        a.addAll(Arrays.asList("-c:v", "libx264", "-preset", preset, "-c:a", "aac", path));
        return a;
    }

    static int even(int n) {
        return n - n % 2;
    }

    /** {duration in seconds, 1 if it has sound, width, height} of a media file; zeros if unreadable. */
    static double[] probe(String path) {
        double[] r = new double[4];
        try {
            Process p = new ProcessBuilder(FFPROBE, "-v", "error", "-show_entries",
                    "format=duration:stream=codec_type,width,height", "-of", "default=nw=1", path).redirectErrorStream(true).start();
            BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
            for (String l; (l = in.readLine()) != null; ) {
                String[] kv = l.split("=", 2);
                int k = Arrays.asList("duration", "codec_type", "width", "height").indexOf(kv[0]);
                if (k == 1) r[1] = Math.max(r[1], "audio".equals(kv[1]) ? 1 : 0);
                else if (k >= 0 && r[k] == 0) r[k] = number(kv[1]);
            }
            p.waitFor();
        } catch (Exception ignored) {
        }
        return r;
    }

    static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Runs ffmpeg with the arguments on a new thread; len is the output's expected length in seconds. */
    static void run(final List<String> args, final double len, final EditCallback cb) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                try {
                    List<String> cmd = new ArrayList<>(Arrays.asList(FFMPEG, "-y", "-nostdin", "-hide_banner"));
                    cmd.addAll(args);
                    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
                    Reader in = new InputStreamReader(p.getInputStream());
                    StringBuilder line = new StringBuilder();
                    for (int ch; (ch = in.read()) != -1; ) {
                        if (ch != '\r' && ch != '\n') {
                            line.append((char) ch);
                            continue;
                        }
                        Matcher t = TIME.matcher(line);
                        if (t.find() && len > 0) {
                            double s = number(t.group(1)) * 3600 + number(t.group(2)) * 60 + number(t.group(3));
                            cb.onProgress((float) Math.min(1, s / len));
                        }
                        line.setLength(0);
                    }
                    ok = p.waitFor() == 0;
                } catch (Exception ignored) {
                }
                if (ok) cb.onSuccess();
                else cb.onFailure();
            }
        }).start();
    }
}
