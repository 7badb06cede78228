/*
 * Hands out one AuthorityProvider, created when the class loads and shared by all callers.
 */
package com.vellelia.yes.mid.authority;

/**
 * 权限检查的提供者：按操作员与角色的权限表检查(AuthorityProvider)。
 */
public class AuthorityProviderFactory {
	private static final IAuthorityProvider provider = new AuthorityProvider();

	public static IAuthorityProvider getAuthorityProvider() {
		return provider;
	}
}
