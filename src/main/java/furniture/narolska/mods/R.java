package furniture.narolska.mods;

public final class R {
  private R() {}

  public static final class color {
    public static final int action_bar = 0x7f05001b;

    public static final int black = 0x7f050022;

    public static final int button_not_subscribe = 0x7f05002f;

    public static final int button_subscribe = 0x7f050030;

    public static final int light_grey = 0x7f050070;

    public static final int purple_200 = 0x7f050283;

    public static final int purple_500 = 0x7f050284;

    public static final int purple_700 = 0x7f050285;

    public static final int teal_200 = 0x7f050292;

    public static final int teal_700 = 0x7f050293;

    public static final int test = 0x7f050294;

    public static final int white = 0x7f050297;

    private color() {}
  }

  public static final class drawable {
    public static final int bg_rounded = 0x7f07007c;

    public static final int ic_launcher_background = 0x7f0700a3;

    public static final int ic_launcher_foreground = 0x7f0700a4;

    public static final int ic_outline_lock_24 = 0x7f0700ac;

    public static final int run = 0x7f0700f5;

    private drawable() {}
  }

  public static final class id {
    public static final int adView = 0x7f080046;

    public static final int card_view = 0x7f08006f;

    public static final int constraint_layout = 0x7f080086;

    public static final int download = 0x7f0800a9;

    public static final int image = 0x7f0800e7;

    public static final int lock = 0x7f0800fe;

    public static final int modFragment = 0x7f08011d;

    public static final int modListFragment = 0x7f08011e;

    public static final int mods_recycler_view = 0x7f08011f;

    public static final int nav_graph_xml = 0x7f080140;

    public static final int nav_host_fragment = 0x7f080141;

    public static final int not_subscribe = 0x7f080152;

    public static final int privacyPolicyFragment = 0x7f08016b;

    public static final int privacy_policy = 0x7f08016c;

    public static final int progress = 0x7f08016d;

    public static final int startFragment = 0x7f0801be;

    public static final int subscribe = 0x7f0801c8;

    public static final int subscriptionFragment = 0x7f0801c9;

    public static final int subscription_description = 0x7f0801ca;

    public static final int subscription_logo = 0x7f0801cb;

    public static final int subscription_terms = 0x7f0801cc;

    public static final int subscription_title = 0x7f0801cd;

    public static final int text = 0x7f0801dd;

    public static final int title = 0x7f0801ee;

    private id() {}
  }

  public static final class layout {
    public static final int activity_main = 0x7f0b001c;

    public static final int fragment_mod = 0x7f0b0030;

    public static final int fragment_mod_list = 0x7f0b0031;

    public static final int fragment_privacy_policy = 0x7f0b0032;

    public static final int fragment_start = 0x7f0b0033;

    public static final int fragment_subscription = 0x7f0b0034;

    public static final int item_mod = 0x7f0b0035;

    private layout() {}
  }

  public static final class mipmap {
    public static final int ic_launcher = 0x7f0d0000;

    public static final int ic_launcher_background = 0x7f0d0001;

    public static final int ic_launcher_foreground = 0x7f0d0002;

    public static final int ic_launcher_round = 0x7f0d0003;

    private mipmap() {}
  }

  public static final class navigation {
    public static final int nav_graph = 0x7f0e0000;

    private navigation() {}
  }

  public static final class raw {
    public static final int data = 0x7f100000;

    private raw() {}
  }

  public static final class string {
    public static final int admob_app_id = 0x7f11001b;

    public static final int app_name = 0x7f11001d;

    public static final int app_open_ads_id = 0x7f11001e;

    public static final int banner_ads_id = 0x7f110020;

    public static final int inter_ads_id = 0x7f110048;

    public static final int mod_action_bar = 0x7f11006b;

    public static final int mod_download_button = 0x7f11006c;

    public static final int mod_list_action_bar = 0x7f11006d;

    public static final int not_subscribe_button = 0x7f1100b1;

    public static final int privacy_policy = 0x7f1100be;

    public static final int privacy_policy_action_bar = 0x7f1100bf;

    public static final int privacy_policy_button = 0x7f1100c0;

    public static final int subscribe_button = 0x7f1100cf;

    public static final int subscription_action_bar = 0x7f1100d0;

    public static final int subscription_description_placeholder = 0x7f1100d1;

    public static final int subscription_product_id = 0x7f1100d2;

    public static final int subscription_terms = 0x7f1100d3;

    public static final int subscription_title_placeholder = 0x7f1100d4;

    private string() {}
  }

  public static final class style {
    public static final int Theme_Mods = 0x7f120263;

    private style() {}
  }

  public static final class xml {
    public static final int backup_rules = 0x7f140000;

    public static final int data_extraction_rules = 0x7f140001;

    private xml() {}
  }
}
