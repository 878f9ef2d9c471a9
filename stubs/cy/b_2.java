package cy;

/**
 * Stand-in for the in-app-messaging campaign: c() gives its content, whose e() is the campaign's
 * name.
 */
public final class b_2 {
    private final Content content;

    public b_2(String name) {
        content = new Content(name);
    }

    public Content c() {
        return content;
    }

    public static final class Content {
        private final String name;

        Content(String name) {
            this.name = name;
        }

        public String e() {
            return name;
        }
    }
}
