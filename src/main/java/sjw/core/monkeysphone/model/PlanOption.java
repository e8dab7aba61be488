/*
 * Lists the bundle-discount conditions, each with its Korean display label, and turns free label
 * text back into a constant by keyword matching. fromLabel upper-cases the text and walks a fixed
 * cascade of contains tests. The first matching branch decides the result, and text that matches
 * nothing gives OPTION_NULL. For example, the labels of OPTION_NET_TV_PRIME and OPTION_UHD_MOBILE1
 * map back to those same constants.
 */
package sjw.core.monkeysphone.model;

import java.util.Locale;

public enum PlanOption {
    OPTION_NULL(""),        // 미선택
    OPTION_NET("인터넷 결합 시"),
    OPTION_NET_NORMAL("광랜 결합 시"),
    OPTION_NET_GIGA("기가인터넷 결합 시"),
    OPTION_NET_TV("인터넷+TV 결합 시"),
    OPTION_NET_TV_CHOICE("인터넷+TV(선택) 결합 시"),
    OPTION_NET_TV_BASIC("인터넷+TV(베이직) 결합 시"),
    OPTION_NET_TV_SMART("인터넷+TV(스마트) 결합 시"),
    OPTION_NET_TV_SMARTPLUS("인터넷+TV(플러스) 결합 시"),
    OPTION_NET_TV_PRIME("인터넷+TV(프라임) 결합 시"),
    OPTION_NET_TV_CATCH("인터넷+TV(캐치온) 결합 시"),
    OPTION_NET_TV_G14("인터넷+TV 고급형이상 결합 시"),
    OPTION_NET_UHD("인터넷+UHD셋톱 결합 시"),
    OPTION_NET_UHD_MOBILE("인터넷+UHD셋톱+무선1회선 결합 시"),
    OPTION_NET_CORE("인터넷+핵심요금제시"),
    OPTION_NET_MOBILE1("인터넷+무선1회선 결합 시"),
    OPTION_NET_MOBILE2("인터넷+무선2회선결합 시"),
    OPTION_TV("TV 결합 시"),
    OPTION_TV_CHOICE("TV(선택) 결합 시"),
    OPTION_TV_BASIC("TV(베이직) 결합 시"),
    OPTION_TV_SMART("TV(스마트) 결합 시"),
    OPTION_TV_SMARTPLUS("TV(플러스) 결합 시"),
    OPTION_TV_PRIME("TV(프라임) 결합 시"),
    OPTION_TV_CATCH("TV(캐치온) 결합 시"),
    OPTION_TV_G("TV 일반형 결합 시"),
    OPTION_TV_NETTELL("TV+인터넷 전화 결합 시"),
    OPTION_TV_MOBILE("TV+무선 결합 시"),
    OPTION_UHD("UHD셋톱 결합 시"),
    OPTION_UHD_MOBILE1("UHD셋톱+무선1회선 결합 시"),
    OPTION_UHD_MOBILE2("UHD셋톱+무선2회선 결합 시"),
    OPTION_CORE_ONLY("핵심요금제결합 시"),
    OPTION_TELL("전화 결합 시"),
    OPTION_NETTELL("인터넷 전화 결합 시"),
    OPTION_MULTI_PRICE("다회선일 시 기본료"),
    OPTION_MOBILE("무선 결합 시"),
    OPTION_MOBILE1("무선1회선 결합 시"),
    OPTION_MOBILE2("무선2회선 결합 시"),
    OPTION_GENIE("기가지니 결합시"),
    OPTION_NET_GENIE("인터넷+기가지니 결합시"),
    OPTION_NET_GENIE_MOBILE("인터넷+기가지니+무선1회선 결합 시"),
    OPTION_GENIE_MOBILE1("기가지니+무선1회선 결합 시"),
    OPTION_CCTV_ALL("CCTV 가입 시"),
    OPTION_CCTV_MINI("CCTV 미니 가입 시"),
    OPTION_CCTV_MINI_HANAIOT("하나하나IOT+홈CCTV미니 가입시"),
    OPTION_HOMEMANAGER("홈매니저 가입시");

    String label;

    PlanOption(String label) {
        this.label = label;
    }

    public static PlanOption fromLabel(String _label) {
        // Upper-casing with the default locale lets lower-case tv, giga, plus, iot or uhd match
        // the English keywords, while Hangul is unchanged. A null label throws
        // NullPointerException.
        String label = _label.toUpperCase(Locale.getDefault());
        // Internet labels are tested first, but a label that also names 전화 is left for the TV or
        // internet-phone branches below.
        if (label.contains("인터넷") && !label.contains("전화")) {
            // Giga is tested before TV, so 기가인터넷+TV returns OPTION_NET_GIGA. 지니 is excluded
            // because 기가지니 also contains 기가.
            if (label.contains("기가") || label.contains("GIGA")) {
                if (!label.contains("지니")) {
                    return OPTION_NET_GIGA;
                }
            }

            if (label.contains("TV")) {
                // Order matters: PLUS or 플러스 is tested before 스마트, so 스마트플러스 gives
                // OPTION_NET_TV_SMARTPLUS. 고급형 is checked last, before the plain OPTION_NET_TV
                // fallback.
                if (label.contains("캐치온")) {
                    return OPTION_NET_TV_CATCH;
                } else if (label.contains("프라임")) {
                    return OPTION_NET_TV_PRIME;
                } else if (label.contains("PLUS") || label.contains("플러스")) {
                    return OPTION_NET_TV_SMARTPLUS;
                } else if (label.contains("스마트")) {
                    return OPTION_NET_TV_SMART;
                } else if (label.contains("베이직")) {
                    return OPTION_NET_TV_BASIC;
                } else if (label.contains("선택")) {
                    return OPTION_NET_TV_CHOICE;
                } else if (label.contains("고급형")) {
                    return OPTION_NET_TV_G14;
                }
                return OPTION_NET_TV;
            } else if (label.contains("UHD")) {
                // 인터넷+UHD셋탑+무선 결합 시
                if (label.contains("무선") || label.contains("휴대폰")) {
                    return OPTION_NET_UHD_MOBILE;
                }
                return OPTION_NET_UHD;
            } else if (label.contains("지니")) {
                // 인터넷+기가지니+무선1회선 결합 시
                if (label.contains("무선") || label.contains("휴대폰")) {
                    return OPTION_NET_GENIE_MOBILE;
                }
                return OPTION_NET_GENIE;
            } else if ((label.contains("핵심") && label.contains("요금"))) {
                return OPTION_NET_CORE;
            } else if (label.contains("무선") || label.contains("휴대폰")) {
                // Any 2 in the text picks two lines; otherwise any mobile mention means one line,
                // so 인터넷+무선 결합 gives OPTION_NET_MOBILE1.
                if (label.contains("2")) {
                    return OPTION_NET_MOBILE2;
                }
                return OPTION_NET_MOBILE1;
            }
            return OPTION_NET;
        } else if (label.contains("TV") && !label.contains("CC")) {
            if (label.contains("인터넷") && label.contains("전화")) {
                return OPTION_TV_NETTELL;
            } else if (label.contains("무선") || label.contains("휴대폰")) {
                return OPTION_TV_MOBILE;
            } else if (label.contains("일반형")) {
                return OPTION_TV_G;
            } else if (label.contains("캐치온")) {
                return OPTION_TV_CATCH;
            } else if (label.contains("프라임")) {
                return OPTION_TV_PRIME;
            } else if (label.contains("PLUS") || label.contains("플러스")) {
                return OPTION_TV_SMARTPLUS;
            } else if (label.contains("스마트")) {
                return OPTION_TV_SMART;
            } else if (label.contains("베이직")) {
                return OPTION_TV_BASIC;
            } else if (label.contains("선택")) {
                return OPTION_TV_CHOICE;
            }
            return OPTION_TV;
        } else if (label.contains("TV") && label.contains("CC")) { // cctv 가입
            if (label.contains("IOT") && label.contains("미니")) {
                return OPTION_CCTV_MINI_HANAIOT;
            } else if (label.contains("미니")) {
                return OPTION_CCTV_MINI;
            }
            return OPTION_CCTV_ALL;
        } else if (label.contains("UHD")) {
            // A digit anywhere in the text chooses the line count: 2 wins over 1, and neither
            // gives OPTION_UHD.
            if (label.contains("2")) {
                return OPTION_UHD_MOBILE2;
            } else if (label.contains("1")) {
                return OPTION_UHD_MOBILE1;
            }
            return OPTION_UHD;
        } else if (label.contains("기가") && label.contains("지니")) {
            if (label.contains("1회선")) {
                return OPTION_GENIE_MOBILE1;
            }
            return OPTION_GENIE;
        } else if (label.contains("핵심") && label.contains("요금")) {
            return OPTION_CORE_ONLY;
        } else if (label.contains("전화") && !label.contains("인터넷")) {
            return OPTION_TELL;
        } else if (label.contains("전화") && label.contains("인터넷")) {
            return OPTION_NETTELL;
        } else if (label.contains("다셋톱") || label.contains("다셋탑") || label.contains("다회선")) {
            return OPTION_MULTI_PRICE;
        } else if (label.contains("무선") || label.contains("휴대폰")) {
            if (label.contains("2")) {
                return OPTION_MOBILE2;
            } else if (label.contains("1")) {
                return OPTION_MOBILE1;
            }
            return OPTION_MOBILE;
        } else if (label.contains("홈") && label.contains("매니저")) {
            return OPTION_HOMEMANAGER;
        } else if (label.contains("광랜")) {
            return OPTION_NET_NORMAL;
        }
        return OPTION_NULL;
    }

    public String getLabel() {
        return label;
    }
}
