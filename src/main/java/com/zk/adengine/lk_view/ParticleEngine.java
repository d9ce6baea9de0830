package com.zk.adengine.lk_view;

import android.graphics.Paint;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Moves a particle view's particles one step: each starts in a random direction at the view's speed
 * (spread widening it), moves, shrinks by the view's size step and fades; gone particles are
 * removed.
 */
public class ParticleEngine {
    private static final int FADE_STEP = 15;
    private final Random random = new Random();

    public Paint createPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setAlpha(255);
        return paint;
    }

    public void update(List<Particle> particles, ParticleView view) {
        float speed = view.speedExpression != null ? view.speedExpression.getValue() : 2.5F;
        float spread = view.spreadExpression != null ? view.spreadExpression.getValue() : 3.0F;
        float shrink = view.sizeExpression != null ? view.sizeExpression.getValue() / 16.0F : 1.0F;
        Iterator<Particle> iterator = particles.iterator();
        while (iterator.hasNext()) {
            Particle p = iterator.next();
            if (!p.moving) {
                double angle = random.nextDouble() * Math.PI * 2;
                float velocity = speed * (1.0F + random.nextFloat() * spread);
                p.speedX = (float) Math.cos(angle) * velocity;
                p.speedY = (float) Math.sin(angle) * velocity;
                p.moving = true;
            }
            p.x += p.speedX;
            p.y += p.speedY;
            p.width = Math.max(0.0F, p.width - shrink);
            p.height = Math.max(0.0F, p.height - shrink);
            p.bounds.set((int) p.x, (int) p.y, (int) (p.x + p.width), (int) (p.y + p.height));
            int alpha = p.paint.getAlpha() - FADE_STEP;
            if (alpha <= 0 || p.width == 0.0F || p.height == 0.0F) {
                iterator.remove();
            } else {
                p.paint.setAlpha(alpha);
            }
        }
    }
}
