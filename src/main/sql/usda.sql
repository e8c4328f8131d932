-- The bundled food database: a small sample of the USDA National Nutrient Database for Standard
-- Reference, amounts per 100 g. The build makes the database file from this text with sqlite3
-- and cuts it into the eleven asset parts xaa ... xak that NFDataBaseHelper joins.
CREATE TABLE ZABBREV (_id INTEGER PRIMARY KEY, ZNDB_NO TEXT, ZLONG_DESC TEXT, ZFDGRP_CD TEXT,
  ZREFUSE_PCT REAL, ZENERG_KCAL REAL, ZPROTEIN REAL, ZLIPID_TOT REAL, ZASH REAL, ZSUGAR_TOT REAL,
  ZCALCIUM REAL, ZIRON REAL, ZPHOSPHORUS REAL, ZPOTASSIUM REAL, ZSODIUM REAL, ZVIT_C REAL,
  ZTHIAMIN REAL, ZRIBOFLAVIN REAL, ZNIACIN REAL, ZWATER REAL, ZFOLATE_TOT REAL, ZFOLIC_ACID REAL,
  ZFOOD_FOLATE REAL, ZFOLATE_DFE REAL, ZCHOLINE_TOT REAL, ZVIT_B12 REAL, ZVIT_A_IU REAL,
  ZRETINOL REAL, ZALPHA_CAROT REAL, ZBETA_CAROT REAL, ZBETA_CRYPT REAL, ZLYCOPENE REAL,
  ZLUT_ZEA REAL, ZVIT_E REAL, ZVIT_D_MCG REAL, ZVIT_D_IU REAL, ZVIT_K REAL, ZFA_SAT REAL,
  ZFA_MONO REAL, ZFA_POLY REAL, ZCHOLESTRL REAL, ZMAGNESIUM REAL, ZFIBER_TD REAL, ZGMWT_1 REAL,
  ZPERCFAT REAL, ZCARBOHYDRT REAL, ZPERCPROT REAL, ZPERCCARB REAL, ZVIT_B6 REAL, ZVIT_A_RAE REAL,
  ZSELENIUM REAL, ZMANGANESE REAL, ZZINC REAL, ZCOPPER REAL, ZGMWT_2 REAL, ZPANTO_ACID REAL,
  Z_ENT INTEGER, Z_OPT INTEGER, ZSCORE REAL);
CREATE TABLE ZFD_GROUP (_id INTEGER PRIMARY KEY, ZFDGRP_CD TEXT, ZFDGRP_DESC TEXT);
CREATE TABLE ZWEIGHT (_id INTEGER PRIMARY KEY, ZNDB_NO TEXT, ZSEQ REAL, ZGM_WGT REAL, ZMSRE_DESC TEXT);
CREATE TABLE ZWORDS (_id INTEGER PRIMARY KEY, ZWORD TEXT);

INSERT INTO ZFD_GROUP (ZFDGRP_CD, ZFDGRP_DESC) VALUES
  ('0100', 'Dairy and Egg Products'),
  ('0300', 'Baby Foods'),
  ('0500', 'Poultry Products'),
  ('0900', 'Fruits and Fruit Juices'),
  ('1100', 'Vegetables and Vegetable Products'),
  ('1200', 'Nut and Seed Products'),
  ('1500', 'Finfish and Shellfish Products'),
  ('2000', 'Cereal Grains and Pasta');

INSERT INTO ZABBREV (ZNDB_NO, ZLONG_DESC, ZFDGRP_CD, ZENERG_KCAL, ZPROTEIN, ZLIPID_TOT,
  ZCARBOHYDRT, ZFIBER_TD, ZSUGAR_TOT, ZCALCIUM, ZIRON, ZSODIUM, ZVIT_C, ZVIT_A_IU, ZFA_SAT,
  ZCHOLESTRL) VALUES
  ('01009', 'Cheese, cheddar', '0100', 403, 24.90, 33.14, 1.28, 0, 0.52, 721, 0.68, 621, 0, 1002, 21.092, 105),
  ('01077', 'Milk, whole, 3.25% milkfat, with added vitamin D', '0100', 61, 3.15, 3.25, 4.80, 0, 5.05, 113, 0.03, 43, 0, 162, 1.865, 10),
  ('01123', 'Egg, whole, raw, fresh', '0100', 143, 12.56, 9.51, 0.72, 0, 0.37, 56, 1.75, 142, 0, 540, 3.126, 372),
  ('03115', 'Babyfood, fruit, applesauce, strained', '0300', 41, 0.17, 0.10, 10.85, 1.7, 9.44, 4, 0.22, 0, 38.3, 20, 0.017, 0),
  ('05064', 'Chicken, broilers or fryers, breast, meat only, cooked, roasted', '0500', 165, 31.02, 3.57, 0, 0, 0, 15, 1.04, 74, 0, 21, 1.010, 85),
  ('09003', 'Apples, raw, with skin', '0900', 52, 0.26, 0.17, 13.81, 2.4, 10.39, 6, 0.12, 1, 4.6, 54, 0.028, 0),
  ('09040', 'Bananas, raw', '0900', 89, 1.09, 0.33, 22.84, 2.6, 12.23, 5, 0.26, 1, 8.7, 64, 0.112, 0),
  ('11090', 'Broccoli, raw', '1100', 34, 2.82, 0.37, 6.64, 2.6, 1.70, 47, 0.73, 33, 89.2, 623, 0.039, 0),
  ('11124', 'Carrots, raw', '1100', 41, 0.93, 0.24, 9.58, 2.8, 4.74, 33, 0.30, 69, 5.9, 16706, 0.037, 0),
  ('12061', 'Nuts, almonds', '1200', 579, 21.15, 49.93, 21.55, 12.5, 4.35, 269, 3.71, 1, 0, 2, 3.802, 0),
  ('15076', 'Fish, salmon, Atlantic, wild, raw', '1500', 142, 19.84, 6.34, 0, 0, 0, 12, 0.80, 44, 0, 40, 0.981, 55),
  ('20045', 'Rice, white, long-grain, regular, enriched, cooked', '2000', 130, 2.69, 0.28, 28.17, 0.4, 0.05, 10, 1.20, 1, 0, 0, 0.077, 0);

-- Shares of the calories from fat (9 kcal a gram), protein and carbohydrate (4 kcal a gram)
UPDATE ZABBREV SET
  ZPERCFAT = ROUND(900.0 * ZLIPID_TOT / (9 * ZLIPID_TOT + 4 * ZPROTEIN + 4 * ZCARBOHYDRT), 1),
  ZPERCPROT = ROUND(400.0 * ZPROTEIN / (9 * ZLIPID_TOT + 4 * ZPROTEIN + 4 * ZCARBOHYDRT), 1),
  ZPERCCARB = ROUND(400.0 * ZCARBOHYDRT / (9 * ZLIPID_TOT + 4 * ZPROTEIN + 4 * ZCARBOHYDRT), 1);

-- Household measures; the baby food has none
INSERT INTO ZWEIGHT (ZNDB_NO, ZSEQ, ZGM_WGT, ZMSRE_DESC) VALUES
  ('01009', 1, 28.35, '1 oz'),
  ('01009', 2, 132, '1 cup, diced'),
  ('01077', 1, 244, '1 cup'),
  ('01123', 1, 50, '1 large'),
  ('01123', 2, 44, '1 medium'),
  ('05064', 1, 140, '1 cup, chopped or diced'),
  ('05064', 2, 86, '0.5 breast, bone and skin removed'),
  ('09003', 1, 182, '1 medium (3" dia)'),
  ('09003', 2, 125, '1 cup, quartered or chopped'),
  ('09040', 1, 118, '1 medium (7" to 7-7/8" long)'),
  ('09040', 2, 150, '1 cup, sliced'),
  ('11090', 1, 91, '1 cup chopped'),
  ('11124', 1, 61, '1 medium'),
  ('11124', 2, 128, '1 cup chopped'),
  ('12061', 1, 28.35, '1 oz (23 whole kernels)'),
  ('12061', 2, 143, '1 cup, whole'),
  ('15076', 1, 85, '3 oz'),
  ('15076', 2, 198, '0.5 fillet'),
  ('20045', 1, 158, '1 cup');

-- The words of the descriptions, for the search box's suggestions
INSERT INTO ZWORDS (ZWORD)
  WITH RECURSIVE split(word, rest) AS (
    SELECT '', ZLONG_DESC || ' ' FROM ZABBREV
    UNION ALL
    SELECT substr(rest, 1, instr(rest, ' ') - 1), substr(rest, instr(rest, ' ') + 1)
    FROM split WHERE rest <> '')
  SELECT DISTINCT lower(trim(word, ',')) FROM split WHERE trim(word, ',') <> '' ORDER BY 1;
