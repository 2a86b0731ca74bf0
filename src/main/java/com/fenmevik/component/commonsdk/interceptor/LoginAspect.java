package com.fenmevik.component.commonsdk.interceptor;

import com.fenmevik.component.commonsdk.user.UserInfoContainer;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

/**
 * Login check around the @LoginCheck methods, in the form the woven aspect has (the callers hold the woven
 * join points): a logged-in user proceeds, otherwise nothing runs.
 */
@Aspect
public class LoginAspect {
    private static final LoginAspect ajc$perSingletonInstance = new LoginAspect();

    public static LoginAspect aspectOf() {
        return ajc$perSingletonInstance;
    }

    @Around("execution(@com.fenmevik.component.commonsdk.annotation.LoginCheck * *(..))")
    public Object beforePlay(ProceedingJoinPoint joinPoint) throws Throwable {
        if (!UserInfoContainer.isIsLogin()) {
            return null;
        }
        return joinPoint.proceed();
    }
}
