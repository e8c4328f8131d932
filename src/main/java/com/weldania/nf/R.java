package com.weldania.nf;

public final class R {
    public static final class array {
        public static final int sort_fields=0x7f050000;
        public static final int sort_values=0x7f050001;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int textcolor=0x7f070000;
        public static final int titleColor=0x7f070001;
    }
    public static final class dimen {
        public static final int fontSize=0x7f080000;
        public static final int titleSize=0x7f080001;
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
        public static final int pie=0x7f020001;
        public static final int search=0x7f020002;
    }
    public static final class id {
        public static final int about_layout=0x7f090006;
        public static final int admob=0x7f090000;
        public static final int disclaimer=0x7f09000a;
        public static final int foodList=0x7f09001c;
        public static final int groupname=0x7f090002;
        public static final int imageView1=0x7f090008;
        public static final int linearLayout1=0x7f090007;
        public static final int main_view_layout=0x7f09000c;
        public static final int maxCarb=0x7f090015;
        public static final int maxProt=0x7f090018;
        public static final int maxfat=0x7f090012;
        public static final int name=0x7f090001;
        public static final int name_entry=0x7f090005;
        public static final int name_search=0x7f09000e;
        public static final int nut_entry=0x7f09001e;
        public static final int nut_table_data=0x7f090004;
        public static final int progressBar=0x7f09001b;
        public static final int search=0x7f090011;
        public static final int searchtext=0x7f09001d;
        public static final int seekCarbsMax=0x7f090017;
        public static final int seekCarbsMin=0x7f090016;
        public static final int seekProtMax=0x7f09001a;
        public static final int seekProtMin=0x7f090019;
        public static final int seekfatMax=0x7f090014;
        public static final int seekfatMin=0x7f090013;
        public static final int serv_type_spinner=0x7f090003;
        public static final int spinner1=0x7f090010;
        public static final int textView1=0x7f090009;
        public static final int textView2=0x7f09000f;
        public static final int textView3=0x7f09000d;
        public static final int website=0x7f09000b;
        public static final int weightList=0x7f09001f;
    }
    public static final class layout {
        public static final int abbrev_detail=0x7f030000;
        public static final int abbrev_list_layout=0x7f030001;
        public static final int about=0x7f030002;
        public static final int basic_search=0x7f030003;
        public static final int cbd_search=0x7f030004;
        public static final int food_search_results=0x7f030005;
        public static final int main=0x7f030006;
        public static final int nut_list_layout=0x7f030007;
        public static final int tab_detail=0x7f030008;
        public static final int tab_search=0x7f030009;
        public static final int weight_list_layout=0x7f03000a;
        public static final int weight_picklist=0x7f03000b;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int menu_about=0x7f060002;
        public static final int menu_preferences=0x7f060001;
        public static final int menu_pro=0x7f060003;
        public static final int menu_test=0x7f060004;
    }
    public static final class xml {
        public static final int prefscreen=0x7f040000;
    }
}
