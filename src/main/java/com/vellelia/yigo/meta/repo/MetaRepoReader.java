package com.vellelia.yigo.meta.repo;

/**
 * Anchor of the metadata kept in the jar: the repo resolvers read the resources beside this class
 * (com/vellelia/yigo/meta/repo/config/...).
 */
public class MetaRepoReader {
}
