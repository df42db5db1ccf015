/*
 * Supplies a fixed table of countries, each pairing a localized display name with a two-letter
 * code and a telephone dialling code, and looks up one entry by code. The table is rebuilt from
 * string resources on every request, so names follow whatever language the application context
 * resolves at call time. The object keeps no state: the list function, the computed property that
 * delegates to it and the lookup all go back to the same literal table. The lookup scans that
 * table in order, returns the first model whose countryCode equals the argument, and falls back to
 * a default-constructed model when the argument is null or nothing matches, so callers never
 * receive null.
 */
package com.miravo.manager.country

import com.miravo.App
import com.miravo.R
import com.miravo.manager.country.model.CountryListModel

/**
 * Declared as a Kotlin object, so there is exactly one instance, reached as SupportedCountries
 * from Kotlin. It holds no backing fields at all, only functions and a computed getter. Nothing is
 * cached, and each member recomputes its answer from the literal table below. Adding or changing a
 * country therefore means editing only that table. The list, the property and the lookup all see
 * the edit at once, and no caller can leave stale state behind. Edits must keep each entry's
 * argument order: localized name first, then two-letter code, then dialling code.
 */
object SupportedCountries {

    /**
     * Returns a list of all supported countries.
     *
     * @return A list of all supported countries.
     */
    fun getAllCountries(): List<CountryListModel> {
        // listOf returns a read-only List built fresh on each call, so callers never share or
        // mutate one instance, but every call also performs one getString lookup per entry. Each
        // name comes from a string resource through App.applicationContext(), so the table can
        // only be built once that context is available. The text follows the locale of its current
        // configuration, which means calling again after a language change yields new names.
        // Dialling codes are kept as digit strings rather than numbers, and multi-part codes are
        // written joined, for example "1684" for American Samoa. Several entries share a dialling
        // code: "1" appears for Canada, the Dominican Republic, Puerto Rico and the United States,
        // and "44" for Guernsey, the Isle of Man, Jersey and the United Kingdom. A dialling code
        // therefore cannot identify a single country. The order of entries is the order callers
        // receive, and it decides which entry wins in the lookup below.
        return listOf(
                CountryListModel(App.applicationContext().getString(R.string.country_afghanistan), "AF", "93"),
                CountryListModel(App.applicationContext().getString(R.string.country_albania), "AL", "355"),
                CountryListModel(App.applicationContext().getString(R.string.country_algeria), "DZ", "213"),
                CountryListModel(App.applicationContext().getString(R.string.country_american_samoa), "AS", "1684"),
                CountryListModel(App.applicationContext().getString(R.string.country_andorra), "AD", "376"),
                CountryListModel(App.applicationContext().getString(R.string.country_angola), "AO", "244"),
                CountryListModel(App.applicationContext().getString(R.string.country_anguilla), "AI", "1264"),
                CountryListModel(App.applicationContext().getString(R.string.country_antarctica), "AQ", "672"),
                CountryListModel(App.applicationContext().getString(R.string.country_antigua_and_barbuda), "AG", "1268"),
                CountryListModel(App.applicationContext().getString(R.string.country_argentina), "AR", "54"),
                CountryListModel(App.applicationContext().getString(R.string.country_armenia), "AM", "374"),
                CountryListModel(App.applicationContext().getString(R.string.country_aruba), "AW", "297"),
                CountryListModel(App.applicationContext().getString(R.string.country_australia), "AU", "61"),
                CountryListModel(App.applicationContext().getString(R.string.country_austria), "AT", "43"),
                CountryListModel(App.applicationContext().getString(R.string.country_azerbaijan), "AZ", "994"),
                CountryListModel(App.applicationContext().getString(R.string.country_bahamas_the), "BS", "1242"),
                CountryListModel(App.applicationContext().getString(R.string.country_bahrain), "BH", "973"),
                CountryListModel(App.applicationContext().getString(R.string.country_bangladesh), "BD", "880"),
                CountryListModel(App.applicationContext().getString(R.string.country_barbados), "BB", "1246"),
                CountryListModel(App.applicationContext().getString(R.string.country_belarus), "BY", "375"),
                CountryListModel(App.applicationContext().getString(R.string.country_belgium), "BE", "32"),
                CountryListModel(App.applicationContext().getString(R.string.country_belize), "BZ", "501"),
                CountryListModel(App.applicationContext().getString(R.string.country_benin), "BJ", "229"),
                CountryListModel(App.applicationContext().getString(R.string.country_bermuda), "BM", "1441"),
                CountryListModel(App.applicationContext().getString(R.string.country_bhutan), "BT", "975"),
                CountryListModel(App.applicationContext().getString(R.string.country_bolivia_plurinational_state_of), "BO", "591"),
                CountryListModel(App.applicationContext().getString(R.string.country_bosnia_and_herzegovina), "BA", "387"),
                CountryListModel(App.applicationContext().getString(R.string.country_botswana), "BW", "267"),
                CountryListModel(App.applicationContext().getString(R.string.country_bouvet_island), "BV", "0055"),
                CountryListModel(App.applicationContext().getString(R.string.country_brazil), "BR", "55"),
                CountryListModel(App.applicationContext().getString(R.string.country_british_indian_ocean_territory_the), "IO", "246"),
                CountryListModel(App.applicationContext().getString(R.string.country_british_virgin_islands), "VG", "1284"),
                CountryListModel(App.applicationContext().getString(R.string.country_brunei_darussalam), "BN", "673"),
                CountryListModel(App.applicationContext().getString(R.string.country_bulgaria), "BG", "359"),
                CountryListModel(App.applicationContext().getString(R.string.country_burkina_faso), "BF", "226"),
                CountryListModel(App.applicationContext().getString(R.string.country_burundi), "BI", "257"),
                CountryListModel(App.applicationContext().getString(R.string.country_cambodia), "KH", "855"),
                CountryListModel(App.applicationContext().getString(R.string.country_cameroon), "CM", "237"),
                CountryListModel(App.applicationContext().getString(R.string.country_canada), "CA", "1"),
                CountryListModel(App.applicationContext().getString(R.string.country_cape_verde), "CV", "238"),
                CountryListModel(App.applicationContext().getString(R.string.country_cayman_islands_the), "KY", "1345"),
                CountryListModel(App.applicationContext().getString(R.string.country_central_african_republic_the), "CF", "236"),
                CountryListModel(App.applicationContext().getString(R.string.country_chad), "TD", "235"),
                CountryListModel(App.applicationContext().getString(R.string.country_chile), "CL", "56"),
                CountryListModel(App.applicationContext().getString(R.string.country_china), "CN", "86"),
                CountryListModel(App.applicationContext().getString(R.string.country_christmas_island), "CX", "61"),
                CountryListModel(App.applicationContext().getString(R.string.country_cocos_keeling_islands_the), "CC", "61"),
                CountryListModel(App.applicationContext().getString(R.string.country_colombia), "CO", "57"),
                CountryListModel(App.applicationContext().getString(R.string.country_comoros_the), "KM", "269"),
                CountryListModel(App.applicationContext().getString(R.string.country_congo_the_democratic_republic_of_the), "CD", "243"),
                CountryListModel(App.applicationContext().getString(R.string.country_congo_the), "CG", "242"),
                CountryListModel(App.applicationContext().getString(R.string.country_cook_islands_the), "CK", "682"),
                CountryListModel(App.applicationContext().getString(R.string.country_costa_rica), "CR", "506"),
                CountryListModel(App.applicationContext().getString(R.string.country_croatia), "HR", "385"),
                CountryListModel(App.applicationContext().getString(R.string.country_cuba), "CU", "53"),
                CountryListModel(App.applicationContext().getString(R.string.country_cyprus), "CY", "357"),
                CountryListModel(App.applicationContext().getString(R.string.country_czechia), "CZ", "420"),
                CountryListModel(App.applicationContext().getString(R.string.country_côte_d_ivoire), "CI", "225"),
                CountryListModel(App.applicationContext().getString(R.string.country_denmark), "DK", "45"),
                CountryListModel(App.applicationContext().getString(R.string.country_djibouti), "DJ", "253"),
                CountryListModel(App.applicationContext().getString(R.string.country_dominica), "DM", "1767"),
                CountryListModel(App.applicationContext().getString(R.string.country_dominican_republic_the), "DO", "1"),
                CountryListModel(App.applicationContext().getString(R.string.country_ecuador), "EC", "593"),
                CountryListModel(App.applicationContext().getString(R.string.country_egypt), "EG", "20"),
                CountryListModel(App.applicationContext().getString(R.string.country_el_salvador), "SV", "503"),
                CountryListModel(App.applicationContext().getString(R.string.country_equatorial_guinea), "GQ", "240"),
                CountryListModel(App.applicationContext().getString(R.string.country_eritrea), "ER", "291"),
                CountryListModel(App.applicationContext().getString(R.string.country_estonia), "EE", "372"),
                CountryListModel(App.applicationContext().getString(R.string.country_ethiopia), "ET", "251"),
                CountryListModel(App.applicationContext().getString(R.string.country_falkland_islands_the_malvinas), "FK", "500"),
                CountryListModel(App.applicationContext().getString(R.string.country_faroe_islands_the), "FO", "298"),
                CountryListModel(App.applicationContext().getString(R.string.country_fiji), "FJ", "679"),
                CountryListModel(App.applicationContext().getString(R.string.country_finland), "FI", "358"),
                CountryListModel(App.applicationContext().getString(R.string.country_france), "FR", "33"),
                CountryListModel(App.applicationContext().getString(R.string.country_french_guiana), "GF", "594"),
                CountryListModel(App.applicationContext().getString(R.string.country_french_polynesia), "PF", "689"),
                CountryListModel(App.applicationContext().getString(R.string.country_french_southern_territories_the), "TF", "262"),
                CountryListModel(App.applicationContext().getString(R.string.country_gabon), "GA", "241"),
                CountryListModel(App.applicationContext().getString(R.string.country_gambia_the), "GM", "220"),
                CountryListModel(App.applicationContext().getString(R.string.country_gaza_strip), "GZ", "970"),
                CountryListModel(App.applicationContext().getString(R.string.country_georgia), "GE", "995"),
                CountryListModel(App.applicationContext().getString(R.string.country_germany), "DE", "49"),
                CountryListModel(App.applicationContext().getString(R.string.country_ghana), "GH", "233"),
                CountryListModel(App.applicationContext().getString(R.string.country_gibraltar), "GI", "350"),
                CountryListModel(App.applicationContext().getString(R.string.country_greece), "GR", "30"),
                CountryListModel(App.applicationContext().getString(R.string.country_greenland), "GL", "299"),
                CountryListModel(App.applicationContext().getString(R.string.country_grenada), "GD", "1473"),
                CountryListModel(App.applicationContext().getString(R.string.country_guadeloupe), "GP", "590"),
                CountryListModel(App.applicationContext().getString(R.string.country_guam), "GU", "1671"),
                CountryListModel(App.applicationContext().getString(R.string.country_guatemala), "GT", "502"),
                CountryListModel(App.applicationContext().getString(R.string.country_guernsey), "GG", "44"),
                CountryListModel(App.applicationContext().getString(R.string.country_guinea), "GN", "224"),
                CountryListModel(App.applicationContext().getString(R.string.country_guinea_bissau), "GW", "245"),
                CountryListModel(App.applicationContext().getString(R.string.country_guyana), "GY", "592"),
                CountryListModel(App.applicationContext().getString(R.string.country_haiti), "HT", "509"),
                CountryListModel(App.applicationContext().getString(R.string.country_heard_island_and_mcdonald_islands), "HM", "672"),
                CountryListModel(App.applicationContext().getString(R.string.country_honduras), "HN", "504"),
                CountryListModel(App.applicationContext().getString(R.string.country_hong_kong), "HK", "852"),
                CountryListModel(App.applicationContext().getString(R.string.country_hungary), "HU", "36"),
                CountryListModel(App.applicationContext().getString(R.string.country_iceland), "IS", "354"),
                CountryListModel(App.applicationContext().getString(R.string.country_india), "IN", "91"),
                CountryListModel(App.applicationContext().getString(R.string.country_indonesia), "ID", "62"),
                CountryListModel(App.applicationContext().getString(R.string.country_iran_islamic_republic_of), "IR", "98"),
                CountryListModel(App.applicationContext().getString(R.string.country_iraq), "IQ", "964"),
                CountryListModel(App.applicationContext().getString(R.string.country_ireland), "IE", "353"),
                CountryListModel(App.applicationContext().getString(R.string.country_isle_of_man), "IM", "44"),
                CountryListModel(App.applicationContext().getString(R.string.country_israel), "IL", "972"),
                CountryListModel(App.applicationContext().getString(R.string.country_italy), "IT", "39"),
                CountryListModel(App.applicationContext().getString(R.string.country_jamaica), "JM", "1876"),
                CountryListModel(App.applicationContext().getString(R.string.country_japan), "JP", "81"),
                CountryListModel(App.applicationContext().getString(R.string.country_jersey), "JE", "44"),
                CountryListModel(App.applicationContext().getString(R.string.country_jordan), "JO", "962"),
                CountryListModel(App.applicationContext().getString(R.string.country_kazakhstan), "KZ", "7"),
                CountryListModel(App.applicationContext().getString(R.string.country_kenya), "KE", "254"),
                CountryListModel(App.applicationContext().getString(R.string.country_kiribati), "KI", "686"),
                CountryListModel(App.applicationContext().getString(R.string.country_kosovo), "XK", "383"),
                CountryListModel(App.applicationContext().getString(R.string.country_kuwait), "KW", "965"),
                CountryListModel(App.applicationContext().getString(R.string.country_kyrgyzstan), "KG", "996"),
                CountryListModel(App.applicationContext().getString(R.string.country_laos), "LA", "856"),
                CountryListModel(App.applicationContext().getString(R.string.country_latvia), "LV", "371"),
                CountryListModel(App.applicationContext().getString(R.string.country_lebanon), "LB", "961"),
                CountryListModel(App.applicationContext().getString(R.string.country_lesotho), "LS", "266"),
                CountryListModel(App.applicationContext().getString(R.string.country_liberia), "LR", "231"),
                CountryListModel(App.applicationContext().getString(R.string.country_libya), "LY", "218"),
                CountryListModel(App.applicationContext().getString(R.string.country_liechtenstein), "LI", "423"),
                CountryListModel(App.applicationContext().getString(R.string.country_lithuania), "LT", "370"),
                CountryListModel(App.applicationContext().getString(R.string.country_luxembourg), "LU", "352"),
                CountryListModel(App.applicationContext().getString(R.string.country_macau), "MO", "853"),
                CountryListModel(App.applicationContext().getString(R.string.country_macedonia), "MK", "389"),
                CountryListModel(App.applicationContext().getString(R.string.country_madagascar), "MG", "261"),
                CountryListModel(App.applicationContext().getString(R.string.country_malawi), "MW", "265"),
                CountryListModel(App.applicationContext().getString(R.string.country_malaysia), "MY", "60"),
                CountryListModel(App.applicationContext().getString(R.string.country_maldives), "MV", "960"),
                CountryListModel(App.applicationContext().getString(R.string.country_mali), "ML", "223"),
                CountryListModel(App.applicationContext().getString(R.string.country_malta), "MT", "356"),
                CountryListModel(App.applicationContext().getString(R.string.country_marshall_islands_the), "MH", "692"),
                CountryListModel(App.applicationContext().getString(R.string.country_martinique), "MQ", "596"),
                CountryListModel(App.applicationContext().getString(R.string.country_mauritania), "MR", "222"),
                CountryListModel(App.applicationContext().getString(R.string.country_mauritius), "MU", "230"),
                CountryListModel(App.applicationContext().getString(R.string.country_mayotte), "YT", "262"),
                CountryListModel(App.applicationContext().getString(R.string.country_mexico), "MX", "52"),
                CountryListModel(App.applicationContext().getString(R.string.country_micronesia_federated_states_of), "FM", "691"),
                CountryListModel(App.applicationContext().getString(R.string.country_moldova_the_republic_of), "MD", "373"),
                CountryListModel(App.applicationContext().getString(R.string.country_monaco), "MC", "377"),
                CountryListModel(App.applicationContext().getString(R.string.country_mongolia), "MN", "976"),
                CountryListModel(App.applicationContext().getString(R.string.country_montenegro), "ME", "382"),
                CountryListModel(App.applicationContext().getString(R.string.country_montserrat), "MS", "1664"),
                CountryListModel(App.applicationContext().getString(R.string.country_morocco), "MA", "212"),
                CountryListModel(App.applicationContext().getString(R.string.country_mozambique), "MZ", "258"),
                CountryListModel(App.applicationContext().getString(R.string.country_myanmar), "MM", "95"),
                CountryListModel(App.applicationContext().getString(R.string.country_namibia), "NA", "264"),
                CountryListModel(App.applicationContext().getString(R.string.country_nauru), "NR", "674"),
                CountryListModel(App.applicationContext().getString(R.string.country_nepal), "NP", "977"),
                CountryListModel(App.applicationContext().getString(R.string.country_netherlands_the), "NL", "31"),
                CountryListModel(App.applicationContext().getString(R.string.country_netherlands_antilles), "AN", "599"),
                CountryListModel(App.applicationContext().getString(R.string.country_new_caledonia), "NC", "687"),
                CountryListModel(App.applicationContext().getString(R.string.country_new_zealand), "NZ", "64"),
                CountryListModel(App.applicationContext().getString(R.string.country_nicaragua), "NI", "505"),
                CountryListModel(App.applicationContext().getString(R.string.country_niger_the), "NE", "227"),
                CountryListModel(App.applicationContext().getString(R.string.country_nigeria), "NG", "234"),
                CountryListModel(App.applicationContext().getString(R.string.country_niue), "NU", "683"),
                CountryListModel(App.applicationContext().getString(R.string.country_norfolk_island), "NF", "672"),
                CountryListModel(App.applicationContext().getString(R.string.country_north_korea), "KP", "850"),
                CountryListModel(App.applicationContext().getString(R.string.country_northern_mariana_islands_the), "MP", "1670"),
                CountryListModel(App.applicationContext().getString(R.string.country_norway), "NO", "47"),
                CountryListModel(App.applicationContext().getString(R.string.country_oman), "OM", "968"),
                CountryListModel(App.applicationContext().getString(R.string.country_pakistan), "PK", "92"),
                CountryListModel(App.applicationContext().getString(R.string.country_palau), "PW", "680"),
                CountryListModel(App.applicationContext().getString(R.string.country_palestine_state_of), "PS", "970"),
                CountryListModel(App.applicationContext().getString(R.string.country_panama), "PA", "507"),
                CountryListModel(App.applicationContext().getString(R.string.country_papua_new_guinea), "PG", "675"),
                CountryListModel(App.applicationContext().getString(R.string.country_paraguay), "PY", "595"),
                CountryListModel(App.applicationContext().getString(R.string.country_peru), "PE", "51"),
                CountryListModel(App.applicationContext().getString(R.string.country_philippines_the), "PH", "63"),
                CountryListModel(App.applicationContext().getString(R.string.country_pitcairn), "PN", "64"),
                CountryListModel(App.applicationContext().getString(R.string.country_poland), "PL", "48"),
                CountryListModel(App.applicationContext().getString(R.string.country_portugal), "PT", "351"),
                CountryListModel(App.applicationContext().getString(R.string.country_puerto_rico), "PR", "1"),
                CountryListModel(App.applicationContext().getString(R.string.country_qatar), "QA", "974"),
                CountryListModel(App.applicationContext().getString(R.string.country_romania), "RO", "40"),
                CountryListModel(App.applicationContext().getString(R.string.country_russian_federation_the), "RU", "7"),
                CountryListModel(App.applicationContext().getString(R.string.country_rwanda), "RW", "250"),
                CountryListModel(App.applicationContext().getString(R.string.country_réunion), "RE", "262"),
                CountryListModel(App.applicationContext().getString(R.string.country_saint_helena_ascension_and_tristan_da_cunha), "SH", "290"),
                CountryListModel(App.applicationContext().getString(R.string.country_saint_kitts_and_nevis), "KN", "1869"),
                CountryListModel(App.applicationContext().getString(R.string.country_saint_lucia), "LC", "1758"),
                CountryListModel(App.applicationContext().getString(R.string.country_saint_pierre_and_miquelon), "PM", "508"),
                CountryListModel(App.applicationContext().getString(R.string.country_saint_vincent_and_the_grenadines), "VC", "1784"),
                CountryListModel(App.applicationContext().getString(R.string.country_samoa), "WS", "685"),
                CountryListModel(App.applicationContext().getString(R.string.country_san_marino), "SM", "378"),
                CountryListModel(App.applicationContext().getString(R.string.country_sao_tome_and_principe), "ST", "239"),
                CountryListModel(App.applicationContext().getString(R.string.country_saudi_arabia), "SA", "966"),
                CountryListModel(App.applicationContext().getString(R.string.country_senegal), "SN", "221"),
                CountryListModel(App.applicationContext().getString(R.string.country_serbia), "RS", "381"),
                CountryListModel(App.applicationContext().getString(R.string.country_seychelles), "SC", "248"),
                CountryListModel(App.applicationContext().getString(R.string.country_sierra_leone), "SL", "232"),
                CountryListModel(App.applicationContext().getString(R.string.country_singapore), "SG", "65"),
                CountryListModel(App.applicationContext().getString(R.string.country_slovakia), "SK", "421"),
                CountryListModel(App.applicationContext().getString(R.string.country_slovenia), "SI", "386"),
                CountryListModel(App.applicationContext().getString(R.string.country_solomon_islands), "SB", "677"),
                CountryListModel(App.applicationContext().getString(R.string.country_somalia), "SO", "252"),
                CountryListModel(App.applicationContext().getString(R.string.country_south_africa), "ZA", "27"),
                CountryListModel(App.applicationContext().getString(R.string.country_south_georgia_and_the_south_sandwich_islands), "GS", "500"),
                CountryListModel(App.applicationContext().getString(R.string.country_south_korea), "KR", "82"),
                CountryListModel(App.applicationContext().getString(R.string.country_spain), "ES", "34"),
                CountryListModel(App.applicationContext().getString(R.string.country_sri_lanka), "LK", "94"),
                CountryListModel(App.applicationContext().getString(R.string.country_sudan_the), "SD", "249"),
                CountryListModel(App.applicationContext().getString(R.string.country_suriname), "SR", "597"),
                CountryListModel(App.applicationContext().getString(R.string.country_svalbard_and_jan_mayen), "SJ", "47"),
                CountryListModel(App.applicationContext().getString(R.string.country_swaziland), "SZ", "268"),
                CountryListModel(App.applicationContext().getString(R.string.country_sweden), "SE", "46"),
                CountryListModel(App.applicationContext().getString(R.string.country_switzerland), "CH", "41"),
                CountryListModel(App.applicationContext().getString(R.string.country_syria), "SY", "963"),
                CountryListModel(App.applicationContext().getString(R.string.country_taiwan_province_of_china), "TW", "886"),
                CountryListModel(App.applicationContext().getString(R.string.country_tajikistan), "TJ", "992"),
                CountryListModel(App.applicationContext().getString(R.string.country_tanzania_united_republic_of), "TZ", "255"),
                CountryListModel(App.applicationContext().getString(R.string.country_thailand), "TH", "66"),
                CountryListModel(App.applicationContext().getString(R.string.country_timor_leste), "TL", "670"),
                CountryListModel(App.applicationContext().getString(R.string.country_togo), "TG", "228"),
                CountryListModel(App.applicationContext().getString(R.string.country_tokelau), "TK", "690"),
                CountryListModel(App.applicationContext().getString(R.string.country_tonga), "TO", "676"),
                CountryListModel(App.applicationContext().getString(R.string.country_trinidad_and_tobago), "TT", "1868"),
                CountryListModel(App.applicationContext().getString(R.string.country_tunisia), "TN", "216"),
                CountryListModel(App.applicationContext().getString(R.string.country_turkey), "TR", "90"),
                CountryListModel(App.applicationContext().getString(R.string.country_turkmenistan), "TM", "993"),
                CountryListModel(App.applicationContext().getString(R.string.country_turks_and_caicos_islands_the), "TC", "1649"),
                CountryListModel(App.applicationContext().getString(R.string.country_tuvalu), "TV", "688"),
                CountryListModel(App.applicationContext().getString(R.string.country_united_states_minor_outlying_islands_the), "UM", "246"),
                CountryListModel(App.applicationContext().getString(R.string.country_virgin_islands_us), "VI", "1340"),
                CountryListModel(App.applicationContext().getString(R.string.country_uganda), "UG", "256"),
                CountryListModel(App.applicationContext().getString(R.string.country_ukraine), "UA", "380"),
                CountryListModel(App.applicationContext().getString(R.string.country_united_arab_emirates_the), "AE", "971"),
                CountryListModel(App.applicationContext().getString(R.string.country_united_kingdom), "GB", "44"),
                CountryListModel(App.applicationContext().getString(R.string.country_united_states_of_america_the), "US", "1"),
                CountryListModel(App.applicationContext().getString(R.string.country_uruguay), "UY", "598"),
                CountryListModel(App.applicationContext().getString(R.string.country_uzbekistan), "UZ", "998"),
                CountryListModel(App.applicationContext().getString(R.string.country_vanuatu), "VU", "678"),
                CountryListModel(App.applicationContext().getString(R.string.country_vatican_city), "VA", "39"),
                CountryListModel(App.applicationContext().getString(R.string.country_venezuela_bolivarian_republic_of), "VE", "58"),
                CountryListModel(App.applicationContext().getString(R.string.country_viet_nam), "VN", "84"),
                CountryListModel(App.applicationContext().getString(R.string.country_wallis_and_futuna), "WF", "681"),
                CountryListModel(App.applicationContext().getString(R.string.country_western_sahara), "EH", "212"),
                CountryListModel(App.applicationContext().getString(R.string.country_yemen), "YE", "967"),
                CountryListModel(App.applicationContext().getString(R.string.country_zambia), "ZM", "260"),
                CountryListModel(App.applicationContext().getString(R.string.country_zimbabwe), "ZW", "263"))
    }

    /**
     * Computed property with no backing field: every read calls getAllCountries() and so rebuilds
     * and re-resolves the whole list. Code that reads it repeatedly, for instance inside a loop,
     * pays that full cost on each read. Keeping the result in a local variable avoids the repeated
     * work.
     */
    val allCountries: List<CountryListModel>
        @JvmName("allCountries") get() = getAllCountries()

    /**
     * Returns the supported country found with the ISO 3166-1 alpha 2 country code
     *
     * @param countryCode country code ISO 3166-1 alpha 2
     * @return supported country model. If not supported returns empty model
     */
    fun getCountryByCode(countryCode: String?): CountryListModel {
        // A null argument skips the scan entirely and goes straight to the fallback model below.
        // The parameter is nullable so callers can pass an absent code without checking it first.
        // Null input is therefore not an error here, and it is answered the same way as a code
        // that is not in the table.
        if (countryCode != null) {
            // Each lookup calls getAllCountries() again, so one lookup costs a full rebuild of the
            // table, including every string resource read, plus a linear scan. The scan runs in
            // list order and stops at the first match. If two entries ever carried the same
            // countryCode, only the earlier one could be returned.
            getAllCountries().forEach {
                // The test uses Kotlin's == on strings, which is exact and case-sensitive, with no
                // trimming of the argument. If countryCode holds the upper-case codes written in
                // the table, "DE" stops at the Germany entry. Lower-case "de" or " DE" with a
                // leading space would match nothing and end in the fallback model.
                if(countryCode == it.countryCode) {
                    // forEach is an inline function, so this return leaves getCountryByCode
                    // itself, not just the lambda. The scan stops at the first matching entry and
                    // that model is the result. If this were changed to a labelled return@forEach,
                    // the loop would simply continue after a match. Every call would then fall
                    // through to the fallback, even for a matching code.
                    return it
                }
            }
        }
        // This line is reached for a null argument or when no entry matches. Instead of null, the
        // caller gets a new model built with CountryListModel's default constructor values.
        // Callers must therefore tell "not supported" apart by inspecting that model's contents,
        // since the declared return type is non-null.
        return CountryListModel()
    }
}
