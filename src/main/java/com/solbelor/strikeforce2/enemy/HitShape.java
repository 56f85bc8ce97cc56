/*
 * Hit polygon of six fixed vertices with their y values flipped against height; point tests are
 * delegated to TransformList.containsPoint.
 */
package com.solbelor.strikeforce2.enemy;

import com.solbelor.glengine3d.geometry.Point;
import com.solbelor.glengine3d.render2.TransformList;

public class HitShape {
    public TransformList shape;
    public int[][] points = { { 90, 70 }, { 109, 72 }, { 117, 98 },
            { 109, 112 }, { 92, 112 }, { 84, 96 } };
    public int height = 221;
    public int width = 204;

    public HitShape() {
       
        // Field initializers have already run, so createShape sees height 221; for example, (90,
        // 70) becomes (90, 151).
        this.shape = createShape(points);
    }

    public boolean contains(float x, float y) {
        return shape.containsPoint(x, y);
    }

    public TransformList createShape(int[][] vertices) {
        TransformList list = new TransformList();

        int length = vertices.length;
        for (int i = 0; i < length; i++) {
            list.add(new Point(vertices[i][0], (height - vertices[i][1])));
        }
        return list;
    }

}
