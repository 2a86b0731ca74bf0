// Stand-in for the news server (not reachable here): a stateful loopback server for the news app. It keeps the
// channel navigation (chosen channels in sort order, the other channels), reorders and trims it on the sort
// request, lists the top adverts and serves their images. For the common pages it keeps the articles with their
// comments, the collected articles and the liked media assets: the detail, comment, collect and like endpoints.
// It records activity sign-ups per activity and phone, and gives the user's invitation code with its totals and
// the invited users ten to a page.
package standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class NewsServer extends Dispatcher {
    private static final String API = "/publish/clt/resource/portal/v1/";
    private final Gson gson = new Gson();
    private final MockWebServer server = new MockWebServer();
    /** The chosen channels, kept in sort order, and the other channels. */
    public final List<Channel> selected = new ArrayList<>();
    public final List<Channel> other = new ArrayList<>();
    /** Image names of the top adverts; each is served as a picture under /advert/. */
    public final List<String> adverts = new ArrayList<>();

    /** Activity sign-ups: activity id to (phone to name). */
    public final Map<String, Map<String, String>> signUps = new LinkedHashMap<>();
    /** The user's invitation code, the points an invite earns and the users who registered with the code. */
    public String invitationCode = "LX2024";
    public int invitationPoint = 50;
    public final List<Map<String, String>> invitees = new ArrayList<>();

    public static class Channel {
        public String id;
        public String name;
        public int sort;

        Channel(String id, String name, int sort) {
            this.id = id;
            this.name = name;
            this.sort = sort;
        }
    }

    public NewsServer() {
        String[] names = {"推荐", "本地", "视频", "体育", "科技"};
        for (int i = 0; i < names.length; i++) {
            (i < 3 ? selected : other).add(new Channel(String.valueOf(i + 1), names[i], i + 1));
        }
        adverts.add("logo.png");
        adverts.add("top.png");
        for (int i = 1; i <= 12; i++) {
            invitee("好友" + i, String.format("2024-03-%02d", i));
        }
    }

    public void invitee(String nickname, String time) {
        Map<String, String> invitee = new HashMap<>();
        invitee.put("nickname", nickname);
        invitee.put("time", time);
        invitees.add(invitee);
    }

    /** Starts on a free loopback port; returns the base URL. */
    public String start() throws IOException {
        server.setDispatcher(this);
        server.start(InetAddress.getLoopbackAddress(), 0);
        return server.url("/").toString();
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        if (path.equals(API + "navigation.jsp")) { // no channels at all: an empty navigation
            Map<String, Object> menu = new HashMap<>();
            menu.put("sub", selected);
            menu.put("other", other);
            return ok(selected.isEmpty() && other.isEmpty() ? new ArrayList<>() : Collections.singletonList(menu));
        }
        if (path.equals(API + "navigation_sort.jsp") && request.getMethod().equals("POST")) {
            return sort(form(request.getBody()));
        }
        if (path.equals(API + "advert_top.jsp")) {
            List<Map<String, String>> list = new ArrayList<>();
            for (String name : adverts) {
                list.add(Collections.singletonMap("imageurl", url.resolve("/advert/" + name).toString()));
            }
            return ok(list);
        }
        if (path.equals(API + "activity_sign_up.jsp") && request.getMethod().equals("POST")) {
            return signUp(form(request.getBody()));
        }
        if (path.equals(API + "invitation_total.jsp")) {
            Map<String, Object> total = new HashMap<>();
            total.put("invitationCode", invitationCode);
            total.put("invitationPoint", invitationPoint);
            total.put("userCount", String.valueOf(invitees.size()));
            return ok(total);
        }
        if (path.equals(API + "invitation_list.jsp")) {
            int page = Integer.parseInt(url.queryParameter("page"));
            int from = Math.min(Math.max(page - 1, 0) * 10, invitees.size());
            return ok(invitees.subList(from, Math.min(from + 10, invitees.size())));
        }
        if (path.startsWith("/advert/") && adverts.contains(path.substring(8))) {
            return new MockResponse().setHeader("Content-Type", "image/png").setBody(picture(path.hashCode()));
        }
        MockResponse page = commonPage(request, path);
        return page != null ? page : new MockResponse().setResponseCode(404);
    }

    /** updateList: the chosen channels with their new sort values; delList: channels that leave the chosen ones. */
    private MockResponse sort(Map<String, String> form) {
        List<Channel> update = gson.fromJson(form.get("updateList"), new TypeToken<List<Channel>>() { }.getType());
        List<String> del = gson.fromJson(form.get("delList"), new TypeToken<List<String>>() { }.getType());
        if (update == null || update.isEmpty()) {
            return fail("至少保留一个频道");
        }
        List<Channel> all = new ArrayList<>(selected);
        all.addAll(other);
        List<Channel> chosen = new ArrayList<>();
        for (Channel u : update) {
            Channel c = find(all, u.id);
            if (c == null) {
                return fail("频道不存在: " + u.id);
            }
            if (del == null || !del.contains(c.id)) {
                c.sort = u.sort;
                chosen.add(c);
            }
        }
        all.removeAll(chosen);
        chosen.sort(Comparator.comparingInt(c -> c.sort));
        selected.clear();
        selected.addAll(chosen);
        other.clear();
        other.addAll(all);
        return ok(null);
    }

    /** One sign-up per activity and phone; a field missing is a bad request, a second sign-up a conflict. */
    private MockResponse signUp(Map<String, String> form) {
        String event = form.get("event_id"), mobile = form.get("mobile"), name = form.get("user_name");
        if (event == null || mobile == null || name == null) {
            return fail("缺少报名信息").setResponseCode(400);
        }
        Map<String, String> list = signUps.computeIfAbsent(event, k -> new LinkedHashMap<>());
        if (list.containsKey(mobile)) {
            return fail("该手机号已报名").setResponseCode(409);
        }
        list.put(mobile, name);
        return ok(null);
    }

    private static Channel find(List<Channel> channels, String id) {
        for (Channel c : channels) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    private static Map<String, String> form(Buffer body) {
        Map<String, String> form = new HashMap<>();
        HttpUrl parsed = HttpUrl.get("http://x/?" + body.readUtf8());
        for (String name : parsed.queryParameterNames()) {
            form.put(name, parsed.queryParameter(name));
        }
        return form;
    }

    private MockResponse ok(Object data) {
        Map<String, Object> body = new HashMap<>();
        body.put("code", 0);
        body.put("msg", "ok");
        body.put("data", data);
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(body));
    }

    private MockResponse fail(String msg) {
        Map<String, Object> body = new HashMap<>();
        body.put("code", 1);
        body.put("msg", msg);
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(body));
    }

    private static Buffer picture(int seed) {
        BufferedImage image = new BufferedImage(360, 56, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(new Color(seed | 0x808080));
        g.fillRect(0, 0, 360, 56);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Buffer().write(out.toByteArray());
    }

    /** The articles by id, the ids of the collected articles and of the liked media assets. */
    public final Map<String, Article> articles = new HashMap<>();
    public final Set<String> favourites = new HashSet<>();
    public final Set<String> likes = new HashSet<>();

    public static class Article {
        public int id;
        public String title;
        public String intro;
        public String thumb = "";
        public String wap_url;
        public String content;
        public boolean can_comment = true;
        public final List<String> comments = new ArrayList<>();

        public Article(int id, String title, String content) {
            this.id = id;
            this.title = title;
            this.intro = title;
            this.content = content;
            this.wap_url = "http://www.news.example/news/" + id + ".html";
        }
    }

    {
        articles.put("101", new Article(101, "兰溪新闻",
                "<html><body style=\"font-family:'YourWebFontNameYourWebFontName'\"><h1>兰溪新闻</h1><p>正文</p></body></html>"));
    }

    private MockResponse commonPage(RecordedRequest request, String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (!path.startsWith(API) || !name.matches("news_detail.jsp|comment_add.jsp|favorite_(add|delete).jsp|media_like.jsp")) {
            return null;
        }
        Map<String, String> form = request.getMethod().equals("POST") ? form(request.getBody()) : new HashMap<>();
        String id = name.equals("news_detail.jsp") ? request.getRequestUrl().queryParameter("id") : form.get("id");
        if (name.equals("media_like.jsp")) { // a like toggles: type 1 liked, 0 taken back
            if (id == null || id.isEmpty()) {
                return fail("缺少id");
            }
            boolean liked = !likes.remove(id);
            if (liked) {
                likes.add(id);
            }
            return ok(Collections.singletonMap("type", liked ? 1 : 0));
        }
        Article article = id == null ? null : articles.get(id);
        if (article == null) {
            return fail("新闻不存在");
        }
        if (name.equals("news_detail.jsp")) {
            Map<String, Object> detail = new HashMap<>();
            detail.put("id", article.id);
            detail.put("title", article.title);
            detail.put("intro", article.intro);
            detail.put("thumb", article.thumb);
            detail.put("wap_url", article.wap_url);
            detail.put("content", article.content);
            detail.put("can_comment", article.can_comment);
            detail.put("is_favourite", favourites.contains(id));
            detail.put("comments", article.comments.size());
            return ok(detail);
        }
        if (name.equals("comment_add.jsp")) {
            String content = form.get("content");
            if (!article.can_comment) {
                return fail("该新闻暂不支持评论");
            }
            if (content == null || content.isEmpty() || content.length() > 300) {
                return fail("评论内容为空或超过300字");
            }
            article.comments.add(content);
        } else if (name.equals("favorite_add.jsp")) {
            favourites.add(id);
        } else {
            favourites.remove(id);
        }
        return ok(null);
    }
}
