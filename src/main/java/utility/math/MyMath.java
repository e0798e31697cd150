package utility.math;

/**
 * Plane geometry helpers. A line through two points becomes Ax+By+C=0 with A=y2-y1, B=x1-x2,
 * C=(x2-x1)y1+(y1-y2)x1.
 */
public class MyMath {
	// đưa về pt đg thg: Ax+By+C =0
	// tìm tọa độ điểm chiếu trên đường thẳng
	public static float[] ToaDoDiemChieuTrenDuongThang(float xa, float ya,
			float x1, float y1, float x2, float y2)// toa do diem, toa do duong
													// thang
	{

		// Example: line (0,0)-(2,2) gives A=2, B=-2, C=0, and the point (2,0) projects to (1,1).
		float xb = 0, yb = 0;
		float A = (y2 - y1);
		float B = (x1 - x2);
		float C = (x2 - x1) * y1 + (y1 - y2) * x1;
		// A==0 is a horizontal line, B==0 a vertical one. If the two points coincide, both are 0
		// and yb becomes NaN.
		if (A == 0) {
			yb = -C / B;
			xb = xa;
		} else if (B == 0) {
			xb = -C / A;
			yb = ya;

		} else {
			xb = (B * B * xa - A * B * ya - A * C) / (A * A + B * B);
			yb = (B / A) * xb - (B / A) * xa + ya;
		}

		return new float[] { xb, yb };
	}

	private static int sgn(float f) {
		// Zero counts as positive, as the line-circle formula in giaoDgThgDgTron requires.
		return f < 0 ? -1 : 1;
	}

	// giải phương trình bậc II
	public static float[] giaiPT2(float a, float b, float c) {
		// mang ket qua
		float[] kQ;

		// tinh delta
		float delta = b * b - 4f * a * c;

		// a must be nonzero. Two roots come back with the +sqrt root first, e.g. a=1, b=-3, c=2
		// gives {2, 1}.
		if (delta > 0) {
			float x1 = (float) ((-b + Math.sqrt(delta)) / (2f * a));
			float x2 = (float) ((-b - Math.sqrt(delta)) / (2f * a));
			kQ = new float[] { x1, x2 };
		} else if (delta == 0) {
			float x1 = -b / (2f * a);
			kQ = new float[] { x1 };
		} else
			kQ = new float[] {}; // mang rong
		return kQ;
	}

	/* Tính khoảng cách giữa 2 điểm */
	public static float getDis(float xa, float ya, float xb, float yb) {
		float dx = (xa - xb);
		float dy = (ya - yb);
		float d = (float) Math.sqrt(dx * dx + dy * dy);
		return d;
	}

	/* Tính khoảng cách từ 1 điểm đến đường thẳng */
	public static float disPointToLine(float x0, float y0, float x1, float y1,
			float x2, float y2) {
		float[] f = ToaDoDiemChieuTrenDuongThang(x0, y0, x1, y1, x2, y2);
		float xL = f[0];
		float yL = f[1];

		float dx = (xL - x0);
		float dy = (yL - y0);
		float d = (float) Math.sqrt(dx * dx + dy * dy);
		return d;
	}

	/* Giao điểm đối xứng qua đường thẳng */
	public static float[] pointSymmetryByLine(float x0, float y0, float x1,
			float y1, float x2, float y2) {
		float[] f = ToaDoDiemChieuTrenDuongThang(x0, y0, x1, y1, x2, y2);
		// The projection is the midpoint between the point and its mirror image, so the offset is
		// doubled. For example, (2,0) reflected over y=x gives (0,2).
		float xSymmetry = x0 + (f[0] - x0) * 2;
		float ySymmetry = y0 + (f[1] - y0) * 2;
		return new float[] { xSymmetry, ySymmetry };
	}

	/* Đưa về đường // 4 điểm thuộc nó */
	public static float[] LineParallelByPoint(float x0, float y0, float x1,
			float y1, float x2, float y2) {
		float a = (y2 - y1);
		float b = (x1 - x2);

		// (x0, y0) and the point one direction vector (-b, a) further on.
		float x11 = x0, y11 = y0, x22 = x0 - b, y22 = y0 + a;

		return new float[] { x11, y11, x22, y22 };
	}

	/* hai đường thẳng cắt nhau tại 1 điểm */
	public static Float[] LineCrossLine(float x1, float y1, float x2, float y2,
			float x3, float y3, float x4, float y4, boolean extend) {
		float a1 = (y2 - y1);
		float b1 = (x1 - x2);
		float c1 = (x2 - x1) * y1 + (y1 - y2) * x1;

		float a2 = (y4 - y3);
		float b2 = (x3 - x4);
		float c2 = (x4 - x3) * y3 + (y3 - y4) * x3;
		Float[] giaodiem = null;
		// Returns null when either line has two equal points, when the lines are parallel, or when
		// the crossing lies outside the segments unless extend is true.
		if (!((a1 == b1) && (b1 == 0)))
			if (!((a2 == b2) && (b2 == 0)))
				if (a1 * b2 - a2 * b1 == 0)
					giaodiem = null;
				else {
					if (a1 * a2 * b1 * b2 == 0) // 1 hoặc 2 đương thẳng song
													// song với trục hoành, tung
					{
						float x = 0, y = 0;
						if (a1 == 0 && b1 != 0) {// 1st line y = -C/B
							y = -c1 / b1;

							if (a2 != 0) {
								x = -(b2 * y + c2) / a2;

							} else
								return null;

						} else if (b1 == 0) {
							x = -c1 / a1;

							if (b2 != 0) {
								y = -(a2 * x + c2) / b2;

							} else
								return null;

						} else if (a2 == 0 && b2 != 0) {// 2nd line y = -C/B
							y = -c2 / b2;

							if (a1 != 0) {
								x = -(b1 * y + c1) / a1;

							} else
								return null;

						} else if (b2 == 0) {
							x = -c2 / a2;

							if (b1 != 0) {
								y = -(a1 * x + c1) / b1;

							} else
								return null;
						}

						giaodiem = new Float[] { x, y };
					} else // khong song song trục hoành, tung
					{
						float dthuc = a1 * b2 - a2 * b1;// dthuc khac 0 (kho
														// trường hợp song
														// song trục hoành tung)
						if (dthuc != 0)
							giaodiem = new Float[] {
									(c2 * b1 - c1 * b2) / dthuc,
									(c1 * a2 - c2 * a1) / dthuc };
					}

					if (giaodiem != null) {
						float x = giaodiem[0];
						float y = giaodiem[1];

						// (x-x1)*(x-x2) <= 0 means x lies between x1 and x2 inclusive. The same
						// test on y limits the point to a segment's bounding box.
						if (extend
								|| ((((x - x1) * (x - x2) <= 0) && ((y - y1)
										* (y - y2) <= 0)) && (a2 == 0 && ((x - x3)
										* (x - x4) <= 0)))
								|| (((x - x1) * (x - x2)) <= 0
										&& ((y - y1) * (y - y2) <= 0)
										&& ((x - x3) * (x - x4) <= 0) && ((y - y3)
											* (y - y4) <= 0))) {
						} else
							giaodiem = null;
					}

				}
		return giaodiem;
	}

	/* Đường thẳng vuông góc đi qua 1 điểm */
	public static float[] LinePerpendicularByPoint(float x, float y, float x1,
			float y1, float x2, float y2) {

		float a = (y2 - y1);
		float b = (x1 - x2);
		// The result is two points, (x,y) and (0,-C), on the line with slope b/a through (x,y). If
		// a is 0, the original line is horizontal, so the second point is (x, y+100).
		if (a != 0) {
			float A = b / a;
			float C = A * x - y;
			return new float[] { x, y, 0, -C };

		} else {
			return new float[] { x, y, x, 100 + y };
		}
	}

	/* Giao điểm 2 đg thg */
	public static Float[] giaoDiem2DgThg(float x1, float y1, float x2,
			float y2, float x3, float y3, float x4, float y4) {
		float a1 = (y2 - y1);
		float b1 = (x1 - x2);
		float c1 = (x2 - x1) * y1 + (y1 - y2) * x1;

		float a2 = (y4 - y3);
		float b2 = (x3 - x4);
		float c2 = (x4 - x3) * y3 + (y3 - y4) * x3;
		Float[] ptThuoc;
		// Null when the lines are parallel or coincident. Example: (0,0)-(2,2) and (0,2)-(2,0)
		// give determinant -8 and the point (1,1).
		if ((a1 * b2) != (a2 * b1) && (b1 * a2) != (b2 * a1))
			ptThuoc = new Float[] { (c2 * b1 - c1 * b2) / (a1 * b2 - a2 * b1),
					(c2 * a1 - c1 * a2) / (b1 * a2 - b2 * a1) };
		else
			return null;
		return ptThuoc;
	}

	/* Giao điểm 2 đoạn thg */
	public static Float[] giaoDiem2DoanThg(float x1, float y1, float x2,
			float y2, float x3, float y3, float x4, float y4) {
		Float[] giaodiem = giaoDiem2DgThg(x1, y1, x2, y2, x3, y3, x4, y4);
		// The inclusive bounding-box tests keep only crossings that lie on both segments,
		// endpoints included.
		if ((giaodiem == null)
				|| !(((giaodiem[0] - x1) * (giaodiem[0] - x2)) <= 0)
				|| !(((giaodiem[1] - y1) * (giaodiem[1] - y2)) <= 0)
				|| !(((giaodiem[0] - x3) * (giaodiem[0] - x4)) <= 0)
				|| !(((giaodiem[1] - y3) * (giaodiem[1] - y4)) <= 0))
			giaodiem = null;
		return giaodiem;
	}

	public static float[] PointOfLine3D(float x1, float y1, float z1, float x2,
			float y2, float z2, float z) {
		// Linear interpolation at height z, which needs z1 != z2. For example, (0,0,0)-(2,4,2) at
		// z=1 gives (1,2,1).
		float x = (z - z1) / (z2 - z1) * (x2 - x1) + x1;
		float y = (z - z1) / (z2 - z1) * (y2 - y1) + y1;
		return new float[] { x, y, z };
	}

	/**
	 * Intersects the infinite line through (x2,y2) and (x1,y1) with the circle centred at (a1,b1)
	 * of radius r. It works in coordinates shifted to the centre and returns four floats, the
	 * point nearer (x2,y2) first. A tangent or a miss gives an empty array. Example: (-2,0)-(2,0)
	 * against the unit circle at the origin gives {-1,0,1,0}.
	 */
	public static float[] giaoDgThgDgTron(float x2, float y2, float x1,
			float y1, float a1, float b1, float r) {
		// Tinh giao diem
		float x2_a1 = x2 - a1;
		float y2_b1 = y2 - b1;
		float x1_a1 = x1 - a1;
		float y1_b1 = y1 - b1;
		float dx = x1_a1 - x2_a1;
		float dy = y1_b1 - y2_b1;
		double dr = Math.sqrt(dx * dx + dy * dy);
		float D = x2_a1 * y1_b1 - x1_a1 * y2_b1;
		double delta = r * r * dr * dr - D * D;

		float[] G = new float[] {};

		if (delta > 0)
		{
			double delta_sqrt = Math.sqrt(delta);
			double xn1 = (D * dy + sgn(dy) * dx * delta_sqrt) / (dr * dr);
			double yn1 = (-D * dx + Math.abs(dy) * delta_sqrt) / (dr * dr);
			double xn2 = (D * dy - sgn(dy) * dx * delta_sqrt) / (dr * dr);
			double yn2 = (-D * dx - Math.abs(dy) * delta_sqrt) / (dr * dr);

			// giao điểm gần điểm đầu tiên được đặt trước
			if (((xn1 - x2_a1) * (xn1 - x2_a1) + (yn1 - y2_b1) * (yn1 - y2_b1)) < (((xn2 - x2_a1) * (xn2 - x2_a1)) + ((yn2 - y2_b1) * (yn2 - y2_b1)))) {
				G = new float[] { (float) (xn1 + a1), (float) (yn1 + b1),
						(float) (xn2 + a1), (float) (yn2 + b1) };

			} else
				G = new float[] { (float) (xn2 + a1), (float) (yn2 + b1),
						(float) (xn1 + a1), (float) (yn1 + b1) };
		}
		return G;
	}

	/* Tính toán điểm thuộc đường thẳng */
	public static float[] diemThuocDgThg(float x1, float y1, float x2,
			float y2, Float x, Float y) {
		float A = (y2 - y1);
		float B = (x1 - x2);
		float C = (x2 - x1) * y1 + (y1 - y2) * x1;
		// Solves the line equation for whichever coordinate is null. A null x needs A != 0,
		// otherwise B must be nonzero. If both are given, y is recomputed from x, e.g. on
		// (0,0)-(2,2) x=1 gives y=1.
		if (x == null) {
			x = -B / A * y - C / A;
		} else {
			y = -A / B * x - C / B;
		}
		return new float[] { x, y };

	}

}
