package net.dortatra;

public final class R {
    public static final class attr {
    }

    public static final class drawable {
        public static int ic_launcher = 2130837504;
    }

    public static final class layout {
        public static int main = 2130903040;
    }

    public static final class string {
        public static int app_name = 2130968577;
        public static int hello = 2130968576;
    }
}
