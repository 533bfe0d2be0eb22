/*
 * Holds fixed integer tables and no behaviour: 394 int constants named RES_ID_1 to RES_ID_394, 143
 * int arrays named RES_ARRAY_1 to RES_ARRAY_143, and seven closing fields that alias generated
 * styleable arrays and positions. There are no methods and no instance state, and every field is
 * public static final, so readers go through the class name and no call order applies. The int
 * constants are compile-time constants that Java copies into each caller, so changing one means
 * recompiling every class that reads it. Final fixes only each array reference: elements stay
 * writable, and a write would change the table for every reader. In each non-empty array the
 * values rise strictly, with the smaller numeric group before the larger one.
 */
package app.ui.ids;

/**
* Attribute id arrays and the index constants used with them.
*/
public abstract class ResourceIds
{
	/**
	 * Value 0x0f is 15. The trailing number after each constant repeats the suffix of its name,
	 * not its value, so check the hex literal when reading what a constant holds. Used as a
	 * position, 15 is in range only for an array of at least 16 entries, for example RES_ARRAY_1
	 * with 29 entries but not RES_ARRAY_5 with 6.
	 */
	public static final int RES_ID_1=0x0000000f; // 1
 
	/**
	 * 0x25 is 37, so as a position it needs an array of at least 38 entries; RES_ARRAY_30 with 42
	 * entries is long enough, and most arrays below are far shorter.
	 */
	public static final int RES_ID_2=0x00000025; // 2
 
	/**
	 * Holds 4 although its trailing number reads 3; suffix and value are unrelated throughout the
	 * list.
	 */
	public static final int RES_ID_3=0x00000004; // 3
 
	/**
	 * Holds 1, the same as RES_ID_5 just below; since both are constant expressions with equal
	 * values, one switch statement cannot use both as case labels, and a comparison against one
	 * also matches the other.
	 */
	public static final int RES_ID_4=0x00000001; // 4
 
	public static final int RES_ID_5=0x00000001; // 5
 
	public static final int RES_ID_6=0x00000006; // 6
 
	/**
	 * 0x2a is 42; as a position it needs at least 43 entries, one more than RES_ARRAY_30 holds, so
	 * pairing the two would throw ArrayIndexOutOfBoundsException.
	 */
	public static final int RES_ID_7=0x0000002a; // 7
 
	public static final int RES_ID_8=0x00000010; // 8
 
	public static final int RES_ID_9=0x00000027; // 9
 
	public static final int RES_ID_10=0x00000005; // 10
 
	public static final int RES_ID_11=0x00000002; // 11
 
	public static final int RES_ID_12=0x00000002; // 12
 
	public static final int RES_ID_13=0x00000007; // 13
 
	public static final int RES_ID_14=0x0000002b; // 14
 
	public static final int RES_ID_15=0x00000011; // 15
 
	public static final int RES_ID_16=0x00000028; // 16
 
	/**
	 * Zero selects the first slot, so it is in range for every non-empty array but still out of
	 * range for the two empty ones, RES_ARRAY_4 and RES_ARRAY_14.
	 */
	public static final int RES_ID_17=0x00000000; // 17
 
	public static final int RES_ID_18=0x00000006; // 18
 
	public static final int RES_ID_19=0x00000003; // 19
 
	public static final int RES_ID_20=0x00000003; // 20
 
	public static final int RES_ID_21=0x00000008; // 21
 
	public static final int RES_ID_22=0x0000002c; // 22
 
	public static final int RES_ID_23=0x00000012; // 23
 
	public static final int RES_ID_24=0x00000029; // 24
 
	public static final int RES_ID_25=0x00000001; // 25
 
	public static final int RES_ID_26=0x00000004; // 26
 
	public static final int RES_ID_27=0x00000004; // 27
 
	public static final int RES_ID_28=0x00000009; // 28
 
	public static final int RES_ID_29=0x0000002d; // 29
 
	public static final int RES_ID_30=0x00000013; // 30
 
	/**
	 * Another zero; RES_ID_17, RES_ID_31, RES_ID_37 and RES_ID_43 all hold 0, so equal values say
	 * nothing about the constants sharing a meaning, only that the compiler treats them as the
	 * same int.
	 */
	public static final int RES_ID_31=0x00000000; // 31
 
	public static final int RES_ID_32=0x00000005; // 32
 
	public static final int RES_ID_33=0x00000005; // 33
 
	/**
	 * 0x0a is 10, valid only for arrays of at least 11 entries.
	 */
	public static final int RES_ID_34=0x0000000a; // 34
 
	public static final int RES_ID_35=0x0000002e; // 35
 
	public static final int RES_ID_36=0x00000014; // 36
 
	public static final int RES_ID_37=0x00000000; // 37
 
	public static final int RES_ID_38=0x00000001; // 38
 
	public static final int RES_ID_39=0x00000006; // 39
 
	public static final int RES_ID_40=0x00000006; // 40
 
	/**
	 * 0x0c is 12.
	 */
	public static final int RES_ID_41=0x0000000c; // 41
 
	public static final int RES_ID_42=0x0000002f; // 42
 
	public static final int RES_ID_43=0x00000000; // 43
 
	public static final int RES_ID_44=0x00000015; // 44
 
	public static final int RES_ID_45=0x00000001; // 45
 
	public static final int RES_ID_46=0x00000002; // 46
 
	public static final int RES_ID_47=0x00000007; // 47
 
	public static final int RES_ID_48=0x00000007; // 48
 
	/**
	 * 0x0e is 14.
	 */
	public static final int RES_ID_49=0x0000000e; // 49
 
	public static final int RES_ID_50=0x00000030; // 50
 
	public static final int RES_ID_51=0x00000001; // 51
 
	public static final int RES_ID_52=0x00000017; // 52
 
	public static final int RES_ID_53=0x00000000; // 53
 
	public static final int RES_ID_54=0x00000002; // 54
 
	public static final int RES_ID_55=0x00000003; // 55
 
	/**
	 * 0x0b is 11.
	 */
	public static final int RES_ID_56=0x0000000b; // 56
 
	public static final int RES_ID_57=0x00000008; // 57
 
	public static final int RES_ID_58=0x00000031; // 58
 
	public static final int RES_ID_59=0x00000002; // 59
 
	public static final int RES_ID_60=0x00000001; // 60
 
	public static final int RES_ID_61=0x00000003; // 61
 
	public static final int RES_ID_62=0x00000004; // 62
 
	public static final int RES_ID_63=0x0000000c; // 63
 
	public static final int RES_ID_64=0x00000009; // 64
 
	public static final int RES_ID_65=0x00000000; // 65
 
	public static final int RES_ID_66=0x00000032; // 66
 
	public static final int RES_ID_67=0x00000003; // 67
 
	public static final int RES_ID_68=0x00000004; // 68
 
	public static final int RES_ID_69=0x00000005; // 69
 
	public static final int RES_ID_70=0x00000033; // 70
 
	public static final int RES_ID_71=0x00000004; // 71
 
	public static final int RES_ID_72=0x00000000; // 72
 
	public static final int RES_ID_73=0x00000005; // 73
 
	public static final int RES_ID_74=0x00000006; // 74
 
	/**
	 * RES_ID_75 and RES_ID_76 are adjacent zeros, so code cannot tell them apart by value.
	 */
	public static final int RES_ID_75=0x00000000; // 75
 
	public static final int RES_ID_76=0x00000000; // 76
 
	/**
	 * 0x34 is 52, which needs an array of at least 53 entries; only the few longest arrays below
	 * reach that.
	 */
	public static final int RES_ID_77=0x00000034; // 77
 
	public static final int RES_ID_78=0x00000005; // 78
 
	public static final int RES_ID_79=0x00000003; // 79
 
	public static final int RES_ID_80=0x00000001; // 80
 
	public static final int RES_ID_81=0x00000006; // 81
 
	public static final int RES_ID_82=0x00000007; // 82
 
	public static final int RES_ID_83=0x00000001; // 83
 
	public static final int RES_ID_84=0x00000000; // 84
 
	public static final int RES_ID_85=0x00000001; // 85
 
	public static final int RES_ID_86=0x00000035; // 86
 
	public static final int RES_ID_87=0x00000006; // 87
 
	public static final int RES_ID_88=0x00000002; // 88
 
	public static final int RES_ID_89=0x00000007; // 89
 
	public static final int RES_ID_90=0x00000008; // 90
 
	public static final int RES_ID_91=0x00000002; // 91
 
	public static final int RES_ID_92=0x00000002; // 92
 
	public static final int RES_ID_93=0x00000036; // 93
 
	public static final int RES_ID_94=0x00000007; // 94
 
	public static final int RES_ID_95=0x00000000; // 95
 
	public static final int RES_ID_96=0x00000008; // 96
 
	public static final int RES_ID_97=0x00000009; // 97
 
	public static final int RES_ID_98=0x00000003; // 98
 
	public static final int RES_ID_99=0x00000003; // 99
 
	/**
	 * 0x37 is 55.
	 */
	public static final int RES_ID_100=0x00000037; // 100
 
	public static final int RES_ID_101=0x00000008; // 101
 
	public static final int RES_ID_102=0x00000000; // 102
 
	public static final int RES_ID_103=0x00000009; // 103
 
	public static final int RES_ID_104=0x0000000a; // 104
 
	public static final int RES_ID_105=0x00000004; // 105
 
	public static final int RES_ID_106=0x00000004; // 106
 
	public static final int RES_ID_107=0x00000038; // 107
 
	public static final int RES_ID_108=0x00000009; // 108
 
	public static final int RES_ID_109=0x00000001; // 109
 
	public static final int RES_ID_110=0x0000000a; // 110
 
	public static final int RES_ID_111=0x0000000b; // 111
 
	public static final int RES_ID_112=0x00000006; // 112
 
	public static final int RES_ID_113=0x00000000; // 113
 
	public static final int RES_ID_114=0x00000005; // 114
 
	public static final int RES_ID_115=0x00000039; // 115
 
	public static final int RES_ID_116=0x0000000a; // 116
 
	public static final int RES_ID_117=0x00000000; // 117
 
	public static final int RES_ID_118=0x00000002; // 118
 
	public static final int RES_ID_119=0x0000000b; // 119
 
	public static final int RES_ID_120=0x0000000c; // 120
 
	public static final int RES_ID_121=0x00000007; // 121
 
	public static final int RES_ID_122=0x00000006; // 122
 
	public static final int RES_ID_123=0x0000003a; // 123
 
	public static final int RES_ID_124=0x0000000b; // 124
 
	public static final int RES_ID_125=0x00000001; // 125
 
	public static final int RES_ID_126=0x00000003; // 126
 
	public static final int RES_ID_127=0x0000000c; // 127
 
	public static final int RES_ID_128=0x0000000d; // 128
 
	public static final int RES_ID_129=0x00000008; // 129
 
	public static final int RES_ID_130=0x00000007; // 130
 
	public static final int RES_ID_131=0x0000003b; // 131
 
	public static final int RES_ID_132=0x0000000c; // 132
 
	public static final int RES_ID_133=0x00000003; // 133
 
	public static final int RES_ID_134=0x00000004; // 134
 
	/**
	 * Holds 15, the same value as RES_ID_1.
	 */
	public static final int RES_ID_135=0x0000000f; // 135
 
	public static final int RES_ID_136=0x0000000e; // 136
 
	public static final int RES_ID_137=0x00000009; // 137
 
	/**
	 * RES_ID_138 and RES_ID_139 both hold 0 and compare equal.
	 */
	public static final int RES_ID_138=0x00000000; // 138
 
	public static final int RES_ID_139=0x00000000; // 139
 
	public static final int RES_ID_140=0x00000008; // 140
 
	public static final int RES_ID_141=0x0000003c; // 141
 
	public static final int RES_ID_142=0x0000000d; // 142
 
	public static final int RES_ID_143=0x00000004; // 143
 
	public static final int RES_ID_144=0x00000005; // 144
 
	public static final int RES_ID_145=0x00000010; // 145
 
	public static final int RES_ID_146=0x0000000f; // 146
 
	public static final int RES_ID_147=0x0000000a; // 147
 
	public static final int RES_ID_148=0x00000001; // 148
 
	public static final int RES_ID_149=0x00000009; // 149
 
	public static final int RES_ID_150=0x0000003d; // 150
 
	public static final int RES_ID_151=0x0000000e; // 151
 
	public static final int RES_ID_152=0x00000005; // 152
 
	public static final int RES_ID_153=0x00000006; // 153
 
	public static final int RES_ID_154=0x00000010; // 154
 
	public static final int RES_ID_155=0x00000002; // 155
 
	public static final int RES_ID_156=0x0000000a; // 156
 
	/**
	 * 0x40 is 64; an array read at this position must hold at least 65 entries, which among the
	 * arrays here only the very longest, such as RES_ARRAY_67, reach.
	 */
	public static final int RES_ID_157=0x00000040; // 157
 
	public static final int RES_ID_158=0x0000000f; // 158
 
	public static final int RES_ID_159=0x00000006; // 159
 
	public static final int RES_ID_160=0x00000007; // 160
 
	public static final int RES_ID_161=0x00000000; // 161
 
	public static final int RES_ID_162=0x00000013; // 162
 
	public static final int RES_ID_163=0x00000003; // 163
 
	public static final int RES_ID_164=0x0000000b; // 164
 
	public static final int RES_ID_165=0x00000041; // 165
 
	public static final int RES_ID_166=0x00000010; // 166
 
	public static final int RES_ID_167=0x00000007; // 167
 
	public static final int RES_ID_168=0x00000008; // 168
 
	public static final int RES_ID_169=0x00000014; // 169
 
	public static final int RES_ID_170=0x00000000; // 170
 
	public static final int RES_ID_171=0x00000004; // 171
 
	public static final int RES_ID_172=0x0000000c; // 172
 
	public static final int RES_ID_173=0x00000042; // 173
 
	public static final int RES_ID_174=0x00000011; // 174
 
	public static final int RES_ID_175=0x00000008; // 175
 
	public static final int RES_ID_176=0x00000009; // 176
 
	public static final int RES_ID_177=0x00000015; // 177
 
	public static final int RES_ID_178=0x00000000; // 178
 
	public static final int RES_ID_179=0x00000001; // 179
 
	public static final int RES_ID_180=0x00000005; // 180
 
	public static final int RES_ID_181=0x0000000d; // 181
 
	public static final int RES_ID_182=0x00000043; // 182
 
	public static final int RES_ID_183=0x00000012; // 183
 
	public static final int RES_ID_184=0x00000009; // 184
 
	public static final int RES_ID_185=0x0000000a; // 185
 
	public static final int RES_ID_186=0x00000001; // 186
 
	public static final int RES_ID_187=0x00000002; // 187
 
	public static final int RES_ID_188=0x00000006; // 188
 
	public static final int RES_ID_189=0x0000000e; // 189
 
	public static final int RES_ID_190=0x00000044; // 190
 
	public static final int RES_ID_191=0x00000013; // 191
 
	public static final int RES_ID_192=0x0000000a; // 192
 
	public static final int RES_ID_193=0x0000000b; // 193
 
	public static final int RES_ID_194=0x00000000; // 194
 
	public static final int RES_ID_195=0x00000003; // 195
 
	public static final int RES_ID_196=0x00000007; // 196
 
	public static final int RES_ID_197=0x0000000f; // 197
 
	public static final int RES_ID_198=0x00000045; // 198
 
	public static final int RES_ID_199=0x00000014; // 199
 
	public static final int RES_ID_200=0x0000000b; // 200
 
	public static final int RES_ID_201=0x0000000c; // 201
 
	public static final int RES_ID_202=0x00000000; // 202
 
	public static final int RES_ID_203=0x00000001; // 203
 
	public static final int RES_ID_204=0x00000000; // 204
 
	public static final int RES_ID_205=0x00000004; // 205
 
	public static final int RES_ID_206=0x00000008; // 206
 
	public static final int RES_ID_207=0x00000010; // 207
 
	public static final int RES_ID_208=0x00000046; // 208
 
	public static final int RES_ID_209=0x00000015; // 209
 
	public static final int RES_ID_210=0x0000000c; // 210
 
	public static final int RES_ID_211=0x0000000d; // 211
 
	public static final int RES_ID_212=0x00000001; // 212
 
	public static final int RES_ID_213=0x00000002; // 213
 
	public static final int RES_ID_214=0x00000001; // 214
 
	public static final int RES_ID_215=0x00000005; // 215
 
	public static final int RES_ID_216=0x00000009; // 216
 
	public static final int RES_ID_217=0x00000011; // 217
 
	public static final int RES_ID_218=0x00000047; // 218
 
	public static final int RES_ID_219=0x00000016; // 219
 
	public static final int RES_ID_220=0x0000000d; // 220
 
	public static final int RES_ID_221=0x0000000e; // 221
 
	public static final int RES_ID_222=0x00000002; // 222
 
	public static final int RES_ID_223=0x00000003; // 223
 
	public static final int RES_ID_224=0x00000006; // 224
 
	public static final int RES_ID_225=0x0000000a; // 225
 
	public static final int RES_ID_226=0x00000012; // 226
 
	public static final int RES_ID_227=0x00000048; // 227
 
	public static final int RES_ID_228=0x00000017; // 228
 
	public static final int RES_ID_229=0x0000000e; // 229
 
	public static final int RES_ID_230=0x0000000f; // 230
 
	public static final int RES_ID_231=0x00000007; // 231
 
	public static final int RES_ID_232=0x0000000b; // 232
 
	public static final int RES_ID_233=0x00000013; // 233
 
	/**
	 * 0x49 is 73, the largest value among all the index constants; any array read at this position
	 * must hold at least 74 entries.
	 */
	public static final int RES_ID_234=0x00000049; // 234
 
	public static final int RES_ID_235=0x00000018; // 235
 
	public static final int RES_ID_236=0x0000000f; // 236
 
	public static final int RES_ID_237=0x00000010; // 237
 
	public static final int RES_ID_238=0x00000001; // 238
 
	public static final int RES_ID_239=0x00000000; // 239
 
	public static final int RES_ID_240=0x00000008; // 240
 
	public static final int RES_ID_241=0x0000000c; // 241
 
	public static final int RES_ID_242=0x00000014; // 242
 
	public static final int RES_ID_243=0x00000019; // 243
 
	public static final int RES_ID_244=0x00000010; // 244
 
	public static final int RES_ID_245=0x00000011; // 245
 
	public static final int RES_ID_246=0x00000002; // 246
 
	public static final int RES_ID_247=0x00000001; // 247
 
	public static final int RES_ID_248=0x00000009; // 248
 
	/**
	 * 0x0d is 13.
	 */
	public static final int RES_ID_249=0x0000000d; // 249
 
	public static final int RES_ID_250=0x00000015; // 250
 
	public static final int RES_ID_251=0x00000000; // 251
 
	public static final int RES_ID_252=0x0000001a; // 252
 
	public static final int RES_ID_253=0x00000011; // 253
 
	public static final int RES_ID_254=0x00000012; // 254
 
	public static final int RES_ID_255=0x00000003; // 255
 
	public static final int RES_ID_256=0x00000002; // 256
 
	public static final int RES_ID_257=0x0000000e; // 257
 
	public static final int RES_ID_258=0x00000016; // 258
 
	public static final int RES_ID_259=0x00000001; // 259
 
	public static final int RES_ID_260=0x00000012; // 260
 
	public static final int RES_ID_261=0x00000013; // 261
 
	public static final int RES_ID_262=0x00000004; // 262
 
	public static final int RES_ID_263=0x00000000; // 263
 
	public static final int RES_ID_264=0x0000000f; // 264
 
	public static final int RES_ID_265=0x00000017; // 265
 
	public static final int RES_ID_266=0x00000002; // 266
 
	public static final int RES_ID_267=0x00000013; // 267
 
	public static final int RES_ID_268=0x00000014; // 268
 
	public static final int RES_ID_269=0x00000005; // 269
 
	public static final int RES_ID_270=0x00000000; // 270
 
	public static final int RES_ID_271=0x00000001; // 271
 
	public static final int RES_ID_272=0x00000010; // 272
 
	public static final int RES_ID_273=0x00000018; // 273
 
	public static final int RES_ID_274=0x00000014; // 274
 
	public static final int RES_ID_275=0x00000015; // 275
 
	public static final int RES_ID_276=0x00000007; // 276
 
	public static final int RES_ID_277=0x00000001; // 277
 
	public static final int RES_ID_278=0x00000002; // 278
 
	public static final int RES_ID_279=0x00000011; // 279
 
	public static final int RES_ID_280=0x00000019; // 280
 
	public static final int RES_ID_281=0x00000015; // 281
 
	public static final int RES_ID_282=0x00000016; // 282
 
	public static final int RES_ID_283=0x00000008; // 283
 
	public static final int RES_ID_284=0x00000002; // 284
 
	public static final int RES_ID_285=0x00000003; // 285
 
	public static final int RES_ID_286=0x00000012; // 286
 
	public static final int RES_ID_287=0x0000001a; // 287
 
	/**
	 * RES_ID_288 and RES_ID_289 are another pair of adjacent zeros.
	 */
	public static final int RES_ID_288=0x00000000; // 288
 
	public static final int RES_ID_289=0x00000000; // 289
 
	public static final int RES_ID_290=0x00000016; // 290
 
	public static final int RES_ID_291=0x00000017; // 291
 
	public static final int RES_ID_292=0x00000009; // 292
 
	public static final int RES_ID_293=0x00000004; // 293
 
	public static final int RES_ID_294=0x00000013; // 294
 
	public static final int RES_ID_295=0x0000001b; // 295
 
	public static final int RES_ID_296=0x00000001; // 296
 
	public static final int RES_ID_297=0x00000001; // 297
 
	public static final int RES_ID_298=0x00000017; // 298
 
	public static final int RES_ID_299=0x0000000a; // 299
 
	public static final int RES_ID_300=0x00000005; // 300
 
	public static final int RES_ID_301=0x00000014; // 301
 
	public static final int RES_ID_302=0x0000001c; // 302
 
	public static final int RES_ID_303=0x00000002; // 303
 
	public static final int RES_ID_304=0x00000002; // 304
 
	public static final int RES_ID_305=0x00000018; // 305
 
	/**
	 * RES_ID_306 and RES_ID_307 both hold 0 as well.
	 */
	public static final int RES_ID_306=0x00000000; // 306
 
	public static final int RES_ID_307=0x00000000; // 307
 
	public static final int RES_ID_308=0x00000006; // 308
 
	public static final int RES_ID_309=0x00000015; // 309
 
	public static final int RES_ID_310=0x0000001d; // 310
 
	public static final int RES_ID_311=0x00000003; // 311
 
	public static final int RES_ID_312=0x00000003; // 312
 
	public static final int RES_ID_313=0x00000019; // 313
 
	public static final int RES_ID_314=0x00000001; // 314
 
	public static final int RES_ID_315=0x00000000; // 315
 
	public static final int RES_ID_316=0x00000001; // 316
 
	public static final int RES_ID_317=0x00000009; // 317
 
	public static final int RES_ID_318=0x00000016; // 318
 
	public static final int RES_ID_319=0x0000001e; // 319
 
	public static final int RES_ID_320=0x00000004; // 320
 
	public static final int RES_ID_321=0x00000004; // 321
 
	public static final int RES_ID_322=0x0000001a; // 322
 
	public static final int RES_ID_323=0x00000001; // 323
 
	public static final int RES_ID_324=0x00000002; // 324
 
	public static final int RES_ID_325=0x0000000a; // 325
 
	public static final int RES_ID_326=0x00000017; // 326
 
	public static final int RES_ID_327=0x0000001f; // 327
 
	public static final int RES_ID_328=0x00000005; // 328
 
	public static final int RES_ID_329=0x00000005; // 329
 
	public static final int RES_ID_330=0x0000001b; // 330
 
	public static final int RES_ID_331=0x00000002; // 331
 
	public static final int RES_ID_332=0x00000003; // 332
 
	public static final int RES_ID_333=0x00000018; // 333
 
	public static final int RES_ID_334=0x00000020; // 334
 
	public static final int RES_ID_335=0x00000006; // 335
 
	public static final int RES_ID_336=0x00000006; // 336
 
	public static final int RES_ID_337=0x0000001c; // 337
 
	public static final int RES_ID_338=0x00000003; // 338
 
	public static final int RES_ID_339=0x00000004; // 339
 
	public static final int RES_ID_340=0x00000002; // 340
 
	public static final int RES_ID_341=0x00000019; // 341
 
	public static final int RES_ID_342=0x00000021; // 342
 
	public static final int RES_ID_343=0x00000007; // 343
 
	public static final int RES_ID_344=0x00000007; // 344
 
	public static final int RES_ID_345=0x0000001d; // 345
 
	public static final int RES_ID_346=0x00000004; // 346
 
	public static final int RES_ID_347=0x00000003; // 347
 
	public static final int RES_ID_348=0x0000001a; // 348
 
	public static final int RES_ID_349=0x00000022; // 349
 
	public static final int RES_ID_350=0x00000008; // 350
 
	public static final int RES_ID_351=0x00000008; // 351
 
	public static final int RES_ID_352=0x0000001e; // 352
 
	public static final int RES_ID_353=0x00000005; // 353
 
	public static final int RES_ID_354=0x00000004; // 354
 
	public static final int RES_ID_355=0x00000023; // 355
 
	public static final int RES_ID_356=0x00000009; // 356
 
	public static final int RES_ID_357=0x0000001f; // 357
 
	public static final int RES_ID_358=0x00000006; // 358
 
	public static final int RES_ID_359=0x00000005; // 359
 
	/**
	 * Drops to 0 right after RES_ID_359 holds 5; the values do not follow the order of the names.
	 */
	public static final int RES_ID_360=0x00000000; // 360
 
	public static final int RES_ID_361=0x00000024; // 361
 
	public static final int RES_ID_362=0x0000000a; // 362
 
	public static final int RES_ID_363=0x00000020; // 363
 
	public static final int RES_ID_364=0x00000007; // 364
 
	public static final int RES_ID_365=0x00000006; // 365
 
	public static final int RES_ID_366=0x00000001; // 366
 
	public static final int RES_ID_367=0x00000025; // 367
 
	public static final int RES_ID_368=0x00000000; // 368
 
	public static final int RES_ID_369=0x0000000b; // 369
 
	public static final int RES_ID_370=0x00000021; // 370
 
	public static final int RES_ID_371=0x00000000; // 371
 
	public static final int RES_ID_372=0x00000008; // 372
 
	public static final int RES_ID_373=0x00000002; // 373
 
	public static final int RES_ID_374=0x00000026; // 374
 
	public static final int RES_ID_375=0x00000001; // 375
 
	public static final int RES_ID_376=0x0000000c; // 376
 
	public static final int RES_ID_377=0x00000022; // 377
 
	public static final int RES_ID_378=0x00000001; // 378
 
	public static final int RES_ID_379=0x00000009; // 379
 
	public static final int RES_ID_380=0x00000003; // 380
 
	public static final int RES_ID_381=0x00000027; // 381
 
	public static final int RES_ID_382=0x00000002; // 382
 
	public static final int RES_ID_383=0x0000000d; // 383
 
	public static final int RES_ID_384=0x00000023; // 384
 
	public static final int RES_ID_385=0x00000002; // 385
 
	public static final int RES_ID_386=0x00000004; // 386
 
	public static final int RES_ID_387=0x00000028; // 387
 
	public static final int RES_ID_388=0x0000000e; // 388
 
	public static final int RES_ID_389=0x00000024; // 389
 
	public static final int RES_ID_390=0x00000003; // 390
 
	/**
	 * RES_ID_391 and RES_ID_392 both hold 0.
	 */
	public static final int RES_ID_391=0x00000000; // 391
 
	public static final int RES_ID_392=0x00000000; // 392
 
	public static final int RES_ID_393=0x00000005; // 393
 
	/**
	 * 0x29 is 41, the same value as RES_ID_24; as the last index constant it closes the list, and
	 * new constants appended after it need no renumbering of existing names.
	 */
	public static final int RES_ID_394=0x00000029; // 394
 
	/**
	 * Twenty-nine ids, all from the larger numeric group and in ascending order. Its first two
	 * values also open RES_ARRAY_5, and 2130969076 here is the only entry of RES_ARRAY_47.
	 * Inserting an id shifts the position of every later id by one, so any stored position for
	 * this array must be rechecked after an edit.
	 */
	public static final int[] RES_ARRAY_1 =
	{
		2130968668, 2130968675, 2130968676, 2130968950, 2130968951, 2130968952, 2130968953, 2130968954,
		2130968955, 2130969005, 2130969037, 2130969038, 2130969076, 2130969221, 2130969232, 2130969240,
		2130969241, 2130969245, 2130969271, 2130969298, 2130969439, 2130969600, 2130969702, 2130969711,
		2130969712, 2130969952, 2130969956, 2130970102, 2130970116
	};
 
	/**
	 * A single id, 16842931, so only position 0 is valid; the same value opens RES_ARRAY_44,
	 * RES_ARRAY_69 and RES_ARRAY_102.
	 */
	public static final int[] RES_ARRAY_2 =
	{
		16842931
	};
 
	/**
	 * A single id, 16843071, which also opens RES_ARRAY_27 and recurs in several longer arrays
	 * such as RES_ARRAY_39.
	 */
	public static final int[] RES_ARRAY_3 =
	{
		16843071
	};
 
	/**
	 * Empty: length 0, so every read throws ArrayIndexOutOfBoundsException and any loop over it
	 * runs zero times. RES_ARRAY_14 is empty too, but each initializer makes its own object, so ==
	 * tells them apart though their lengths match.
	 */
	public static final int[] RES_ARRAY_4 =
	{
 
	};
 
	/**
	 * Six ids; all but 2130968853 also appear in RES_ARRAY_1, at different positions there, so a
	 * position valid here does not carry over.
	 */
	public static final int[] RES_ARRAY_5 =
	{
		2130968668, 2130968675, 2130968853, 2130969221, 2130969956, 2130970116
	};
 
	public static final int[] RES_ARRAY_6 =
	{
		2130969108, 2130969278
	};
 
	/**
	 * One id from the smaller group first, then seven larger ones, keeping the ascending order.
	 */
	public static final int[] RES_ARRAY_7 =
	{
		16842994, 2130968759, 2130968762, 2130969428, 2130969429, 2130969593, 2130969858, 2130969880
	};
 
	/**
	 * Holds the same six values in the same order as RES_ARRAY_124 but is a separate object:
	 * Arrays.equals reports them equal while == does not, and a write to one leaves the other
	 * unchanged.
	 */
	public static final int[] RES_ARRAY_8 =
	{
		16843036, 16843156, 16843157, 16843158, 16843532, 16843533
	};
 
	/**
	 * Its second entry, 16843161, is also the first entry of RES_ARRAY_10 and the only entry of
	 * RES_ARRAY_125, so the same id sits at position 1 here and at position 0 in those two.
	 */
	public static final int[] RES_ARRAY_9 =
	{
		16842960, 16843161
	};
 
	public static final int[] RES_ARRAY_10 =
	{
		16843161, 16843849, 16843850, 16843851
	};
 
	/**
	 * Nine ids, three from the smaller group then six larger ones; 2130969076 here matches the
	 * single entry of RES_ARRAY_47.
	 */
	public static final int[] RES_ARRAY_11 =
	{
		16842964, 16843919, 16844096, 2130969076, 2130969109, 2130969415, 2130969416, 2130969417,
		2130969941
	};
 
	public static final int[] RES_ARRAY_12 =
	{
		2130969932, 2130969933, 2130969937, 2130969938
	};
 
	public static final int[] RES_ARRAY_13 =
	{
		2130969410, 2130969411, 2130969412
	};
 
	/**
	 * Length 0 like RES_ARRAY_4; no position is valid.
	 */
	public static final int[] RES_ARRAY_14 =
	{
 
	};
 
	public static final int[] RES_ARRAY_15 =
	{
		16843033, 2130969919, 2130970099, 2130970100
	};
 
	public static final int[] RES_ARRAY_16 =
	{
		16843074, 2130970091, 2130970092, 2130970093
	};
 
	/**
	 * Seven ids, all in the smaller numeric group; its first value, 16842804, also opens
	 * RES_ARRAY_18, RES_ARRAY_30, RES_ARRAY_87, RES_ARRAY_114 and RES_ARRAY_115.
	 */
	public static final int[] RES_ARRAY_17 =
	{
		16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
	};
 
	/**
	 * Twenty-two ids, one small then twenty-one larger; its ids 2130969182, 2130969192, 2130970004
	 * and 2130970061 also form the last four entries of RES_ARRAY_131.
	 */
	public static final int[] RES_ARRAY_18 =
	{
		16842804, 2130968660, 2130968661, 2130968662, 2130968663, 2130968664, 2130969054, 2130969055,
		2130969056, 2130969057, 2130969059, 2130969060, 2130969061, 2130969062, 2130969083, 2130969145,
		2130969182, 2130969192, 2130969336, 2130969421, 2130970004, 2130970061
	};
 
	/**
	 * More than a hundred ids: two from the smaller group, then a long ascending run of larger
	 * ones. Positions count from the start, so an insertion near the front moves almost every
	 * later position by one.
	 */
	public static final int[] RES_ARRAY_19 =
	{
		16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584,
		2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593,
		2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601,
		2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609,
		2130968610, 2130968611, 2130968617, 2130968625, 2130968626, 2130968627, 2130968628, 2130968658,
		2130968731, 2130968751, 2130968752, 2130968753, 2130968754, 2130968755, 2130968764, 2130968765,
		2130968796, 2130968808, 2130968866, 2130968868, 2130968869, 2130968871, 2130968872, 2130968873,
		2130968874, 2130968902, 2130968904, 2130968930, 2130968967, 2130969034, 2130969035, 2130969036,
		2130969040, 2130969047, 2130969067, 2130969068, 2130969072, 2130969073, 2130969074, 2130969240,
		2130969263, 2130969424, 2130969425, 2130969426, 2130969427, 2130969430, 2130969431, 2130969432,
		2130969433, 2130969434, 2130969435, 2130969436, 2130969437, 2130969438, 2130969659, 2130969660,
		2130969661, 2130969701, 2130969703, 2130969720, 2130969722, 2130969723, 2130969724, 2130969786,
		2130969789, 2130969790, 2130969791, 2130969904, 2130969905, 2130969966, 2130970027, 2130970029,
		2130970030, 2130970031, 2130970033, 2130970034, 2130970035, 2130970036, 2130970048, 2130970049,
		2130970119, 2130970120, 2130970122, 2130970123, 2130970185, 2130970213, 2130970214, 2130970215,
		2130970216, 2130970217, 2130970218, 2130970219, 2130970220, 2130970221, 2130970222
	};
 
	/**
	 * Twenty-seven ids, all from the larger group; it ends with the adjacent pair 2130970183 and
	 * 2130970184.
	 */
	public static final int[] RES_ARRAY_20 =
	{
		2130968656, 2130968669, 2130968681, 2130968682, 2130968683, 2130968684, 2130968685, 2130968687,
		2130968688, 2130968689, 2130968690, 2130968691, 2130968692, 2130968693, 2130968694, 2130968695,
		2130968696, 2130968697, 2130969242, 2130969243, 2130969335, 2130969521, 2130969525, 2130969619,
		2130969622, 2130970183, 2130970184
	};
 
	public static final int[] RES_ARRAY_21 =
	{
		16843065, 2130969226, 2130969272, 2130969277, 2130969536, 2130969847, 2130969850, 2130970132,
		2130970135, 2130970142
	};
 
	/**
	 * Seventeen ids, all from the larger group, with a consecutive run from 2130969127 to
	 * 2130969133 at positions 3 to 9; position i in that run holds 2130969124 + i, for example
	 * position 5 holds 2130969129.
	 */
	public static final int[] RES_ARRAY_22 =
	{
		2130968624, 2130968677, 2130969076, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131,
		2130969132, 2130969133, 2130969233, 2130969530, 2130969599, 2130969650, 2130969652, 2130969653,
		2130969736
	};
 
	public static final int[] RES_ARRAY_23 =
	{
		16843072, 2130968938, 2130969291, 2130969814, 2130969822
	};
 
	/**
	 * Twenty-four ids, three small then twenty-one larger; it includes the pair 2130969814 and
	 * 2130969822 that makes up RES_ARRAY_84.
	 */
	public static final int[] RES_ARRAY_24 =
	{
		16843039, 16843040, 16843840, 2130968677, 2130968706, 2130968707, 2130968708, 2130968709,
		2130968710, 2130968712, 2130968713, 2130968714, 2130968715, 2130969202, 2130969468, 2130969469,
		2130969470, 2130969650, 2130969652, 2130969653, 2130969657, 2130969814, 2130969822, 2130969846
	};
 
	/**
	 * A single id; only position 0 is valid.
	 */
	public static final int[] RES_ARRAY_25 =
	{
		2130968632
	};
 
	public static final int[] RES_ARRAY_26 =
	{
		2130969719, 2130969845
	};
 
	/**
	 * Thirteen ids; after its two small ids, the tail 2130968957, 2130968958, 2130968960,
	 * 2130968961 and 2130968963 is a subset of the run that opens RES_ARRAY_117, which also has
	 * 2130968959 and 2130968962.
	 */
	public static final int[] RES_ARRAY_27 =
	{
		16843071, 16843072, 2130968771, 2130968772, 2130968773, 2130968775, 2130968776, 2130968777,
		2130968957, 2130968958, 2130968960, 2130968961, 2130968963
	};
 
	/**
	 * Eleven consecutive ids, so position i holds 2130968779 + i; for example position 4 holds
	 * 2130968783 and position 10 holds 2130968789.
	 */
	public static final int[] RES_ARRAY_28 =
	{
		2130968779, 2130968780, 2130968781, 2130968782, 2130968783, 2130968784, 2130968785, 2130968786,
		2130968787, 2130968788, 2130968789
	};
 
	public static final int[] RES_ARRAY_29 =
	{
		16843016, 2130968793, 2130968794, 2130968795
	};
 
	/**
	 * Forty-two ids: seven from the smaller group, then thirty-five larger ones; valid positions
	 * run 0 to 41.
	 */
	public static final int[] RES_ARRAY_30 =
	{
		16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968800, 2130968801,
		2130968805, 2130968806, 2130968809, 2130968810, 2130968811, 2130968813, 2130968814, 2130968815,
		2130968816, 2130968817, 2130968818, 2130968819, 2130968824, 2130968825, 2130968826, 2130968828,
		2130968846, 2130968847, 2130968848, 2130968849, 2130968850, 2130968851, 2130968852, 2130969095,
		2130969230, 2130969248, 2130969254, 2130969747, 2130969814, 2130969822, 2130969854, 2130970050,
		2130970066
	};
 
	/**
	 * Seven ids, all larger, with 2130968820 to 2130968822 consecutive at positions 1 to 3.
	 */
	public static final int[] RES_ARRAY_31 =
	{
		2130968799, 2130968820, 2130968821, 2130968822, 2130969794, 2130969881, 2130969882
	};
 
	public static final int[] RES_ARRAY_32 =
	{
		2130969273, 2130969275, 2130969276
	};
 
	public static final int[] RES_ARRAY_33 =
	{
		2130968842, 2130968845
	};
 
	public static final int[] RES_ARRAY_34 =
	{
		2130968843, 2130969499, 2130969799
	};
 
	/**
	 * Twenty-four ids; positions 4 to 11 form a consecutive run, so position i there holds
	 * 2130969107 + i, for example position 6 holds 2130969113.
	 */
	public static final int[] RES_ARRAY_35 =
	{
		2130968857, 2130968858, 2130968859, 2130968964, 2130969111, 2130969112, 2130969113, 2130969114,
		2130969115, 2130969116, 2130969117, 2130969118, 2130969126, 2130969194, 2130969524, 2130969774,
		2130969776, 2130969942, 2130970102, 2130970104, 2130970105, 2130970112, 2130970115, 2130970118
	};
 
	public static final int[] RES_ARRAY_36 =
	{
		2130969347, 2130969348
	};
 
	/**
	 * Three ids from the smaller group, then two larger ones.
	 */
	public static final int[] RES_ARRAY_37 =
	{
		16843173, 16843551, 16844359, 2130968633, 2130969330
	};
 
	public static final int[] RES_ARRAY_38 =
	{
		16843015, 2130968756, 2130968766, 2130968767
	};
 
	/**
	 * More than a hundred ids, sharing a long run from 2130969349 to 2130969404 with RES_ARRAY_40,
	 * RES_ARRAY_42 and RES_ARRAY_67. The runs differ by single gaps: 2130969395 is absent from all
	 * four, while 2130969367 is present here but not in RES_ARRAY_42, so the same id can sit at
	 * different positions in each.
	 */
	public static final int[] RES_ARRAY_39 =
	{
		16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
		16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
		16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968641, 2130968644,
		2130968701, 2130968702, 2130968703, 2130968792, 2130968943, 2130968944, 2130969053, 2130969161,
		2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169,
		2130969170, 2130969171, 2130969172, 2130969173, 2130969175, 2130969176, 2130969177, 2130969178,
		2130969179, 2130969216, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354,
		2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362,
		2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370,
		2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378,
		2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386,
		2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394,
		2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403,
		2130969404, 2130969408, 2130969413, 2130969587, 2130969588, 2130969667, 2130969681, 2130969691,
		2130969714, 2130969715, 2130969716, 2130970145, 2130970147, 2130970149, 2130970190
	};
 
	/**
	 * Close to RES_ARRAY_39 but not equal: it has 16844091 and 16844092 among its small ids and
	 * 2130969409 right after 2130969408, so positions computed for one array do not apply to the
	 * other.
	 */
	public static final int[] RES_ARRAY_40 =
	{
		16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
		16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
		16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968701, 2130968702, 2130968703,
		2130968792, 2130968832, 2130968833, 2130968834, 2130968835, 2130968836, 2130968940, 2130968943,
		2130968944, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167,
		2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969175, 2130969176,
		2130969177, 2130969178, 2130969179, 2130969216, 2130969340, 2130969349, 2130969350, 2130969351,
		2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359,
		2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367,
		2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375,
		2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383,
		2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391,
		2130969392, 2130969393, 2130969394, 2130969396, 2130969397, 2130969398, 2130969399, 2130969400,
		2130969401, 2130969402, 2130969403, 2130969404, 2130969408, 2130969409, 2130969413
	};
 
	public static final int[] RES_ARRAY_41 =
	{
		2130968948, 2130969686
	};
 
	/**
	 * Another long array of the same family; it adds 16843189 and 16843190 between 16843072 and
	 * 16843551, and skips 2130969367 and 2130969390, which shifts every later position relative to
	 * RES_ARRAY_39.
	 */
	public static final int[] RES_ARRAY_42 =
	{
		16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
		16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
		16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
		2130968641, 2130968644, 2130968701, 2130968702, 2130968703, 2130968792, 2130968939, 2130968943,
		2130968944, 2130969031, 2130969053, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165,
		2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173,
		2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969216, 2130969349, 2130969350,
		2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358,
		2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366,
		2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375,
		2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383,
		2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969391, 2130969392,
		2130969393, 2130969394, 2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401,
		2130969402, 2130969403, 2130969404, 2130969408, 2130969413, 2130969587, 2130969588, 2130969667,
		2130969681, 2130969691, 2130969716, 2130969930, 2130970147, 2130970149
	};
 
	public static final int[] RES_ARRAY_43 =
	{
		2130969329, 2130969940
	};
 
	/**
	 * Seven ids; its first, 16842931, is the only entry of RES_ARRAY_2, and it holds 2130969395,
	 * which the long arrays RES_ARRAY_39, 40, 42 and 67 skip.
	 */
	public static final int[] RES_ARRAY_44 =
	{
		16842931, 2130969344, 2130969345, 2130969346, 2130969395, 2130969406, 2130969407
	};
 
	/**
	 * Eleven ids; 2130968994 to 2130968998 run consecutively at positions 1 to 5.
	 */
	public static final int[] RES_ARRAY_45 =
	{
		2130968655, 2130968994, 2130968995, 2130968996, 2130968997, 2130968998, 2130969004, 2130969006,
		2130969007, 2130969008, 2130969532
	};
 
	public static final int[] RES_ARRAY_46 =
	{
		2130968652, 2130968653, 2130968698, 2130968865, 2130969058, 2130969201, 2130969903, 2130970072
	};
 
	/**
	 * A single id, 2130969076, which also appears in RES_ARRAY_1, RES_ARRAY_11, RES_ARRAY_22,
	 * RES_ARRAY_48, RES_ARRAY_50 and others, at a different position in each.
	 */
	public static final int[] RES_ARRAY_47 =
	{
		2130969076
	};
 
	public static final int[] RES_ARRAY_48 =
	{
		2130968856, 2130969076, 2130969119, 2130969120, 2130969230, 2130969854, 2130969870
	};
 
	/**
	 * Two consecutive ids; its first, 2130968704, is the only entry of RES_ARRAY_51.
	 */
	public static final int[] RES_ARRAY_49 =
	{
		2130968704, 2130968705
	};
 
	public static final int[] RES_ARRAY_50 =
	{
		16842766, 2130968677, 2130968678, 2130968730, 2130969076, 2130969095, 2130969134, 2130969135,
		2130969230, 2130969244, 2130969523, 2130969708, 2130969747, 2130969814, 2130969822, 2130969854,
		2130970176
	};
 
	/**
	 * A single id equal to the first entry of RES_ARRAY_49.
	 */
	public static final int[] RES_ARRAY_51 =
	{
		2130968704
	};
 
	public static final int[] RES_ARRAY_52 =
	{
		2130969309, 2130969422
	};
 
	/**
	 * Eight consecutive ids, so position i holds 2130969183 + i; for example position 7 holds
	 * 2130969190.
	 */
	public static final int[] RES_ARRAY_53 =
	{
		2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190
	};
 
	public static final int[] RES_ARRAY_54 =
	{
		16844082, 16844083, 16844095, 16844143, 16844144, 2130969181, 2130969191, 2130969192, 2130969193,
		2130970154
	};
 
	public static final int[] RES_ARRAY_55 =
	{
		16843017, 16843264, 2130969196
	};
 
	/**
	 * Three small ids; RES_ARRAY_57 below is this array without the middle one, so 16842961 is at
	 * position 2 here but at position 1 there.
	 */
	public static final int[] RES_ARRAY_56 =
	{
		16842755, 16842960, 16842961
	};
 
	public static final int[] RES_ARRAY_57 =
	{
		16842755, 16842961
	};
 
	/**
	 * Twelve ids, all from the smaller numeric group.
	 */
	public static final int[] RES_ARRAY_58 =
	{
		16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
		16844049, 16844050, 16844051
	};
 
	public static final int[] RES_ARRAY_59 =
	{
		16843173, 16844052
	};
 
	/**
	 * Fourteen ids, all larger; 2130969264 to 2130969267 run consecutively at positions 5 to 8.
	 */
	public static final int[] RES_ARRAY_60 =
	{
		2130968637, 2130968716, 2130968749, 2130968966, 2130968988, 2130969264, 2130969265, 2130969266,
		2130969267, 2130969647, 2130969749, 2130969750, 2130969770, 2130970193
	};
 
	/**
	 * Eight ids; every one except 2130969655 also appears in RES_ARRAY_24.
	 */
	public static final int[] RES_ARRAY_61 =
	{
		2130969468, 2130969469, 2130969470, 2130969650, 2130969652, 2130969653, 2130969655, 2130969657
	};
 
	/**
	 * Nineteen ids: a consecutive run of ten from 16843551 to 16843560 at positions 0 to 9, so
	 * position i holds 16843551 + i, then 16843770, 16843840 and seven larger ids.
	 */
	public static final int[] RES_ARRAY_62 =
	{
		16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
		16843560, 16843770, 16843840, 2130968992, 2130969198, 2130969587, 2130969589, 2130970145, 2130970147,
		2130970149
	};
 
	/**
	 * Twenty-one ids whose first sixteen match RES_ARRAY_65 exactly; the last five, 2130970195 to
	 * 2130970199, are each one higher than that array's, so position 16 holds 2130970195 here but
	 * 2130970194 there.
	 */
	public static final int[] RES_ARRAY_63 =
	{
		16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
		16843840, 2130968992, 2130969198, 2130969587, 2130969589, 2130970147, 2130970149, 2130970195,
		2130970196, 2130970197, 2130970198, 2130970199
	};
 
	/**
	 * Twelve ids, all larger; 2130969670 to 2130969673 run consecutively at positions 7 to 10.
	 */
	public static final int[] RES_ARRAY_64 =
	{
		2130968992, 2130969053, 2130969198, 2130969324, 2130969589, 2130969667, 2130969670, 2130969671,
		2130969672, 2130969673, 2130969883, 2130970147
	};
 
	/**
	 * Twenty-one ids; the same first sixteen as RES_ARRAY_63, then 2130970194 to 2130970198, each
	 * one lower than the matching entry there.
	 */
	public static final int[] RES_ARRAY_65 =
	{
		16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
		16843840, 2130968992, 2130969198, 2130969587, 2130969589, 2130970147, 2130970149, 2130970194,
		2130970195, 2130970196, 2130970197, 2130970198
	};
 
	/**
	 * Thirteen ids, all larger; 2130970151 to 2130970153 and 2130970187 to 2130970189 are two
	 * consecutive triples.
	 */
	public static final int[] RES_ARRAY_66 =
	{
		2130969198, 2130969589, 2130969590, 2130969591, 2130969623, 2130969625, 2130969626, 2130970151,
		2130970152, 2130970153, 2130970187, 2130970188, 2130970189
	};
 
	/**
	 * More than seventy ids; nine small ones, then the shared long run also seen in RES_ARRAY_39,
	 * ending with 2130969522, 2130969527, 2130969534 and 2130969539, which the other long arrays
	 * lack.
	 */
	public static final int[] RES_ARRAY_67 =
	{
		16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
		2130968701, 2130968702, 2130968703, 2130968792, 2130968943, 2130968944, 2130969216, 2130969349,
		2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357,
		2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365,
		2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373,
		2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381,
		2130969382, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390,
		2130969391, 2130969392, 2130969393, 2130969394, 2130969396, 2130969397, 2130969398, 2130969399,
		2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969408, 2130969413, 2130969522,
		2130969527, 2130969534, 2130969539
	};
 
	/**
	 * Nine ids, five from the smaller group, then four larger ones.
	 */
	public static final int[] RES_ARRAY_68 =
	{
		16842927, 16842948, 16843046, 16843047, 16843048, 2130969038, 2130969045, 2130969528, 2130969852
	};
 
	public static final int[] RES_ARRAY_69 =
	{
		16842931, 16842996, 16842997, 16843137
	};
 
	public static final int[] RES_ARRAY_70 =
	{
		2130969270, 2130969274, 2130970141
	};
 
	/**
	 * Two consecutive small ids.
	 */
	public static final int[] RES_ARRAY_71 =
	{
		16843436, 16843437
	};
 
	public static final int[] RES_ARRAY_72 =
	{
		2130968670, 2130968671, 2130968672, 2130968673, 2130968677
	};
 
	public static final int[] RES_ARRAY_73 =
	{
		2130969471, 2130969472, 2130969473, 2130969474, 2130969475, 2130969476
	};
 
	/**
	 * Seven ids; two small, then 2130969066 and the consecutive run 2130969876 to 2130969879.
	 */
	public static final int[] RES_ARRAY_74 =
	{
		16843296, 16843916, 2130969066, 2130969876, 2130969877, 2130969878, 2130969879
	};
 
	/**
	 * Twenty-two ids: six small, including the run 16843191 to 16843194, then sixteen larger ones.
	 */
	public static final int[] RES_ARRAY_75 =
	{
		16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968677, 2130968678, 2130968976,
		2130969076, 2130969245, 2130969249, 2130969251, 2130969252, 2130969256, 2130969257, 2130969747,
		2130969814, 2130969822, 2130969944, 2130969945, 2130970117
	};
 
	public static final int[] RES_ARRAY_76 =
	{
		16842766, 2130968798, 2130969794, 2130969882
	};
 
	/**
	 * Eleven ids, ending with the consecutive run 2130970231 to 2130970233.
	 */
	public static final int[] RES_ARRAY_77 =
	{
		16843277, 2130968677, 2130969015, 2130969016, 2130969017, 2130969018, 2130969605, 2130969721,
		2130970231, 2130970232, 2130970233
	};
 
	public static final int[] RES_ARRAY_78 =
	{
		16843191, 16843192, 16843193, 16843194, 2130969289, 2130969302, 2130969303, 2130969310,
		2130969311, 2130969316
	};
 
	/**
	 * Thirteen ids; after one small id, 2130968802 to 2130968805 run consecutively at positions 3
	 * to 6.
	 */
	public static final int[] RES_ARRAY_79 =
	{
		16843237, 2130968774, 2130968800, 2130968802, 2130968803, 2130968804, 2130968805, 2130969747,
		2130969814, 2130969822, 2130969934, 2130969944, 2130969945
	};
 
	/**
	 * Eleven ids; 16843015 and 2130968756 also open RES_ARRAY_38, and its last id, 2130970178, is
	 * the only entry of RES_ARRAY_128 and the second entry of RES_ARRAY_83.
	 */
	public static final int[] RES_ARRAY_80 =
	{
		16843015, 2130968756, 2130968758, 2130968760, 2130968761, 2130968766, 2130968790, 2130968807,
		2130969097, 2130969104, 2130970178
	};
 
	public static final int[] RES_ARRAY_81 =
	{
		2130969935, 2130969936
	};
 
	public static final int[] RES_ARRAY_82 =
	{
		2130969039, 2130969042, 2130969043, 2130969046, 2130969337
	};
 
	/**
	 * Both ids also appear in RES_ARRAY_80, at positions 5 and 10 there.
	 */
	public static final int[] RES_ARRAY_83 =
	{
		2130968766, 2130970178
	};
 
	/**
	 * This pair recurs in many arrays here, always as adjacent entries but at different positions;
	 * in RES_ARRAY_117, for example, the two sit at positions 7 and 8, while here they are 0 and
	 * 1.
	 */
	public static final int[] RES_ARRAY_84 =
	{
		2130969814, 2130969822
	};
 
	public static final int[] RES_ARRAY_85 =
	{
		2130970076, 2130970077, 2130970078, 2130970079, 2130970136, 2130970137, 2130970138
	};
 
	/**
	 * Differs from RES_ARRAY_87 only in its first id, 16843958 instead of 16842804; both share
	 * 16844159 and 2130969421 at positions 1 and 2.
	 */
	public static final int[] RES_ARRAY_86 =
	{
		16843958, 16844159, 2130969421
	};
 
	public static final int[] RES_ARRAY_87 =
	{
		16842804, 16844159, 2130969421
	};
 
	public static final int[] RES_ARRAY_88 =
	{
		2130968677, 2130968844, 2130969328
	};
 
	public static final int[] RES_ARRAY_89 =
	{
		2130969440, 2130969442, 2130969599, 2130969953, 2130970103
	};
 
	/**
	 * Six small ids; the first five also appear in RES_ARRAY_91, but 16843232 does not.
	 */
	public static final int[] RES_ARRAY_90 =
	{
		16842766, 16842960, 16843156, 16843230, 16843231, 16843232
	};
 
	/**
	 * Twenty-three ids: thirteen from the smaller group, then ten larger ones.
	 */
	public static final int[] RES_ARRAY_91 =
	{
		16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
		16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968614, 2130968636, 2130968949,
		2130969256, 2130969257, 2130969621, 2130969848, 2130970125
	};
 
	/**
	 * Nine ids; positions 1 to 6 hold the consecutive run 16843052 to 16843057, so position i
	 * there holds 16843051 + i.
	 */
	public static final int[] RES_ARRAY_92 =
	{
		16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969707, 2130969946
	};
 
	public static final int[] RES_ARRAY_93 =
	{
		2130969541, 2130969542, 2130969543, 2130969544, 2130969545, 2130969546
	};
 
	public static final int[] RES_ARRAY_94 =
	{
		2130968641, 2130968644, 2130969053, 2130969586, 2130969588, 2130969667, 2130969714, 2130969715,
		2130969716, 2130970147
	};
 
	public static final int[] RES_ARRAY_95 =
	{
		2130969624, 2130969627
	};
 
	public static final int[] RES_ARRAY_96 =
	{
		2130968649, 2130968989, 2130969340, 2130969547, 2130969587, 2130969855
	};
 
	public static final int[] RES_ARRAY_97 =
	{
		2130969019, 2130969341
	};
 
	public static final int[] RES_ARRAY_98 =
	{
		2130970001, 2130970002, 2130970003
	};
 
	/**
	 * Five ids, ending with 2130969814 but without the 2130969822 that follows it in RES_ARRAY_84.
	 */
	public static final int[] RES_ARRAY_99 =
	{
		16843093, 16843097, 16843173, 2130969467, 2130969814
	};
 
	/**
	 * Sixteen ids, all larger; 2130969313 to 2130969316 run consecutively at positions 11 to 14.
	 */
	public static final int[] RES_ARRAY_100 =
	{
		2130968615, 2130968677, 2130969076, 2130969287, 2130969288, 2130969293, 2130969294, 2130969299,
		2130969300, 2130969301, 2130969313, 2130969314, 2130969315, 2130969316, 2130969333, 2130969529
	};
 
	public static final int[] RES_ARRAY_101 =
	{
		2130969220, 2130969297, 2130969531, 2130969650, 2130969655, 2130969657, 2130969814, 2130969822
	};
 
	/**
	 * Thirty-six ids: four small, then thirty-two larger, with 2130969947 to 2130969950
	 * consecutive near the end.
	 */
	public static final int[] RES_ARRAY_102 =
	{
		16842931, 16842964, 16842973, 16843039, 2130968733, 2130969042, 2130969043, 2130969064,
		2130969076, 2130969220, 2130969288, 2130969290, 2130969292, 2130969293, 2130969294, 2130969296,
		2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308,
		2130969312, 2130969314, 2130969316, 2130969317, 2130969529, 2130969814, 2130969822, 2130969947,
		2130969948, 2130969949, 2130969950, 2130970126
	};
 
	public static final int[] RES_ARRAY_103 =
	{
		2130968841, 2130969999
	};
 
	/**
	 * Nineteen ids, all larger; 2130969914 to 2130969918 run consecutively at positions 11 to 15.
	 */
	public static final int[] RES_ARRAY_104 =
	{
		2130968657, 2130969048, 2130969051, 2130969052, 2130969420, 2130969518, 2130969526, 2130969592,
		2130969603, 2130969629, 2130969748, 2130969914, 2130969915, 2130969916, 2130969917, 2130969918,
		2130970127, 2130970128, 2130970129
	};
 
	public static final int[] RES_ARRAY_105 =
	{
		16843126, 16843465, 2130969646
	};
 
	/**
	 * A single id; only position 0 is valid.
	 */
	public static final int[] RES_ARRAY_106 =
	{
		2130969931
	};
 
	/**
	 * Five ids, every one of which also appears in RES_ARRAY_39, where 2130970190 is the last
	 * entry.
	 */
	public static final int[] RES_ARRAY_107 =
	{
		16842972, 16843551, 2130969383, 2130969587, 2130970190
	};
 
	/**
	 * A single id, also the second entry of RES_ARRAY_34.
	 */
	public static final int[] RES_ARRAY_108 =
	{
		2130969499
	};
 
	public static final int[] RES_ARRAY_109 =
	{
		2130969537, 2130970182
	};
 
	public static final int[] RES_ARRAY_110 =
	{
		2130969649, 2130969656
	};
 
	/**
	 * Twelve ids; after three small ones, positions 3 to 7 hold 2130969136 to 2130969140, so
	 * position i there holds 2130969133 + i.
	 */
	public static final int[] RES_ARRAY_111 =
	{
		16842948, 16842987, 16842993, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140,
		2130969343, 2130969744, 2130969888, 2130969920
	};
 
	public static final int[] RES_ARRAY_112 =
	{
		2130969280
	};
 
	public static final int[] RES_ARRAY_113 =
	{
		2130968711
	};
 
	/**
	 * Thirteen ids: three small, then ten larger, ending with 2130969944, 2130969945 and
	 * 2130970101.
	 */
	public static final int[] RES_ARRAY_114 =
	{
		16842804, 16843087, 16843088, 2130968677, 2130969021, 2130969024, 2130969076, 2130969195,
		2130969231, 2130969599, 2130969944, 2130969945, 2130970101
	};
 
	/**
	 * Twenty-nine ids: seven small, then twenty-two larger, with 2130969783 to 2130969785
	 * consecutive.
	 */
	public static final int[] RES_ARRAY_115 =
	{
		16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968642, 2130968643,
		2130968659, 2130968667, 2130968677, 2130968846, 2130968937, 2130969023, 2130969203, 2130969220,
		2130969231, 2130969258, 2130969339, 2130969717, 2130969718, 2130969783, 2130969784, 2130969785,
		2130969951, 2130969962, 2130970177, 2130970191
	};
 
	/**
	 * Ten ids from a run that leaves out 2130968976: positions 0 to 4 hold 2130968971 + i and
	 * positions 5 to 9 hold 2130968972 + i, so position 5 holds 2130968977.
	 */
	public static final int[] RES_ARRAY_116 =
	{
		2130968971, 2130968972, 2130968973, 2130968974, 2130968975, 2130968977, 2130968978, 2130968979,
		2130968980, 2130968981
	};
 
	/**
	 * Eleven ids; positions 0 to 6 hold 2130968957 + i, then come the pair from RES_ARRAY_84 and
	 * 2130969944 and 2130969945.
	 */
	public static final int[] RES_ARRAY_117 =
	{
		2130968957, 2130968958, 2130968959, 2130968960, 2130968961, 2130968962, 2130968963, 2130969814,
		2130969822, 2130969944, 2130969945
	};
 
	public static final int[] RES_ARRAY_118 =
	{
		16843039, 16843040, 16843840, 2130968677, 2130968706, 2130968970, 2130969814, 2130969822
	};
 
	/**
	 * Thirty ids: five small, then twenty-five larger, ending with the consecutive run 2130970139
	 * to 2130970141.
	 */
	public static final int[] RES_ARRAY_119 =
	{
		16842766, 16842788, 16843078, 16843486, 16843487, 2130969217, 2130969218, 2130969331, 2130969332,
		2130969538, 2130970073, 2130970074, 2130970075, 2130970080, 2130970081, 2130970082, 2130970086,
		2130970087, 2130970088, 2130970089, 2130970090, 2130970094, 2130970095, 2130970096, 2130970132,
		2130970133, 2130970134, 2130970139, 2130970140, 2130970141
	};
 
	public static final int[] RES_ARRAY_120 =
	{
		2130969885, 2130969886, 2130969887
	};
 
	/**
	 * Ten ids; one small, then nine larger, the last two being the pair from RES_ARRAY_84.
	 */
	public static final int[] RES_ARRAY_121 =
	{
		16843039, 2130968613, 2130968646, 2130968674, 2130968677, 2130968678, 2130969076, 2130969519,
		2130969814, 2130969822
	};
 
	public static final int[] RES_ARRAY_122 =
	{
		16842930, 16843126, 16843131, 16843362, 2130969702
	};
 
	public static final int[] RES_ARRAY_123 =
	{
		16842960, 2130968945
	};
 
	/**
	 * Same values in the same order as RES_ARRAY_8, but a separate object with its own elements.
	 */
	public static final int[] RES_ARRAY_124 =
	{
		16843036, 16843156, 16843157, 16843158, 16843532, 16843533
	};
 
	/**
	 * A single id, 16843161, also found in RES_ARRAY_9 and RES_ARRAY_10.
	 */
	public static final int[] RES_ARRAY_125 =
	{
		16843161
	};
 
	public static final int[] RES_ARRAY_126 =
	{
		2130969025
	};
 
	/**
	 * Fourteen ids: three small, then eleven larger, with 2130970083 to 2130970085 consecutive.
	 */
	public static final int[] RES_ARRAY_127 =
	{
		16843044, 16843045, 16843074, 2130969857, 2130969913, 2130969964, 2130969965, 2130969967,
		2130970083, 2130970084, 2130970085, 2130970131, 2130970143, 2130970144
	};
 
	/**
	 * A single id, 2130970178, also the last entry of RES_ARRAY_80.
	 */
	public static final int[] RES_ARRAY_128 =
	{
		2130970178
	};
 
	public static final int[] RES_ARRAY_129 =
	{
		16842754, 16842994, 16843087
	};
 
	/**
	 * Twenty-seven ids; positions 0 to 20 hold 2130969968 + i, and the run then breaks, so
	 * position 21 holds 2130969990, not 2130969989.
	 */
	public static final int[] RES_ARRAY_130 =
	{
		2130969968, 2130969969, 2130969970, 2130969971, 2130969972, 2130969973, 2130969974, 2130969975,
		2130969976, 2130969977, 2130969978, 2130969979, 2130969980, 2130969981, 2130969982, 2130969983,
		2130969984, 2130969985, 2130969986, 2130969987, 2130969988, 2130969990, 2130969992, 2130969993,
		2130969995, 2130969996, 2130969997
	};
 
	/**
	 * Sixteen ids: twelve from the smaller group, then four larger ones that also appear, with
	 * others between them, in RES_ARRAY_18.
	 */
	public static final int[] RES_ARRAY_131 =
	{
		16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
		16843108, 16843692, 16844165, 2130969182, 2130969192, 2130970004, 2130970061
	};
 
	public static final int[] RES_ARRAY_132 =
	{
		2130970056
	};
 
	/**
	 * A long array of seventy-four ids: seven small, then sixty-seven larger, including the pair
	 * from RES_ARRAY_84 and a run from 2130969923 to 2130969929.
	 */
	public static final int[] RES_ARRAY_133 =
	{
		16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968738, 2130968739,
		2130968740, 2130968741, 2130968742, 2130968743, 2130968744, 2130968745, 2130968746, 2130968747,
		2130968748, 2130968982, 2130968983, 2130968984, 2130968985, 2130968986, 2130968987, 2130968990,
		2130968991, 2130969085, 2130969086, 2130969087, 2130969088, 2130969089, 2130969090, 2130969091,
		2130969092, 2130969098, 2130969099, 2130969100, 2130969101, 2130969102, 2130969103, 2130969105,
		2130969106, 2130969110, 2130969222, 2130969223, 2130969224, 2130969225, 2130969236, 2130969237,
		2130969238, 2130969239, 2130969662, 2130969663, 2130969664, 2130969665, 2130969666, 2130969683,
		2130969684, 2130969685, 2130969704, 2130969705, 2130969706, 2130969814, 2130969822, 2130969923,
		2130969924, 2130969925, 2130969926, 2130969927, 2130969928, 2130969929, 2130969959, 2130969960,
		2130969961
	};
 
	public static final int[] RES_ARRAY_134 =
	{
		16842804, 2130969093, 2130969094
	};
 
	/**
	 * Thirty ids; positions 5 to 10 hold 2130968950 to 2130968955, a run that also appears in
	 * RES_ARRAY_1 at positions 3 to 8.
	 */
	public static final int[] RES_ARRAY_135 =
	{
		16842927, 16843072, 2130968757, 2130968854, 2130968855, 2130968950, 2130968951, 2130968952,
		2130968953, 2130968954, 2130968955, 2130969439, 2130969441, 2130969520, 2130969529, 2130969597,
		2130969598, 2130969702, 2130969952, 2130969954, 2130969955, 2130970102, 2130970106, 2130970107,
		2130970108, 2130970109, 2130970110, 2130970111, 2130970113, 2130970114
	};
 
	/**
	 * Nine ids: seven small, then two larger.
	 */
	public static final int[] RES_ARRAY_136 =
	{
		16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968677, 2130969853
	};
 
	/**
	 * Twelve ids; its first eleven equal positions 1 to 11 of RES_ARRAY_62, shifted down by one,
	 * and its last, 2130970145, sits at position 16 in that array.
	 */
	public static final int[] RES_ARRAY_137 =
	{
		16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
		16843770, 16843840, 2130970145
	};
 
	/**
	 * Eleven ids; one small, then ten larger.
	 */
	public static final int[] RES_ARRAY_138 =
	{
		16842960, 2130968665, 2130968941, 2130968942, 2130969069, 2130969341, 2130969584, 2130969667,
		2130969921, 2130970146, 2130970148
	};
 
	public static final int[] RES_ARRAY_139 =
	{
		2130968945, 2130969730, 2130969731, 2130969732, 2130969733
	};
 
	/**
	 * Five ids: two small, then three larger.
	 */
	public static final int[] RES_ARRAY_140 =
	{
		16842752, 16842970, 2130969651, 2130969654, 2130970071
	};
 
	public static final int[] RES_ARRAY_141 =
	{
		16842964, 2130968677, 2130968678
	};
 
	/**
	 * A single id, 16842948, which also opens RES_ARRAY_39, RES_ARRAY_40, RES_ARRAY_67 and
	 * RES_ARRAY_111.
	 */
	public static final int[] RES_ARRAY_142 =
	{
		16842948
	};
 
	/**
	 * Three small ids, the last two consecutive.
	 */
	public static final int[] RES_ARRAY_143 =
	{
		16842960, 16842994, 16842995
	};
 
	// Text view and text appearance attributes that carry a line height, read from R.
	public static final int[] textViewAttrs = com.android.launcher3.R.styleable.MaterialTextView;
	/**
	 * Under the Android styleable convention this is a position inside textViewAttrs, not an
	 * attribute id; it means something only against a TypedArray obtained with that same array,
	 * and used with textAppearanceAttrs it would pick an unrelated slot.
	 */
	public static final int textViewTextAppearance = com.android.launcher3.R.styleable.MaterialTextView_android_textAppearance;
	/**
	 * Position of the platform-namespace lineHeight attribute within textViewAttrs.
	 */
	public static final int textViewLineHeight = com.android.launcher3.R.styleable.MaterialTextView_android_lineHeight;
	/**
	 * Position of the library-namespace lineHeight attribute in the same array, so one TypedArray
	 * read with textViewAttrs can answer for either line height.
	 */
	public static final int textViewLineHeightFallback = com.android.launcher3.R.styleable.MaterialTextView_lineHeight;
	/**
	 * Holds the same array object as the generated styleable field rather than a copy, so both
	 * names see the same elements.
	 */
	public static final int[] textAppearanceAttrs = com.android.launcher3.R.styleable.MaterialTextAppearance;
	/**
	 * Position of the platform-namespace lineHeight attribute within textAppearanceAttrs; valid
	 * only against a TypedArray obtained with that array, not with textViewAttrs.
	 */
	public static final int textAppearanceLineHeight = com.android.launcher3.R.styleable.MaterialTextAppearance_android_lineHeight;
	/**
	 * Position of the library-namespace lineHeight attribute within textAppearanceAttrs, read from
	 * the same TypedArray as the field above.
	 */
	public static final int textAppearanceLineHeightFallback = com.android.launcher3.R.styleable.MaterialTextAppearance_lineHeight;
}
